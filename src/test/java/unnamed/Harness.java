package unnamed;

import static org.junit.Assert.fail;

import com.norrivia.MainMIDlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in this JVM as the host does and drives it as the platform does.
 */
final class Harness {

    /** Starts the MIDlet headless and waits for the query form. */
    static QueryForm start() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "com.norrivia.MainMIDlet"});
        return (QueryForm) waitFor(QueryForm.class, null);
    }

    /** Starts the MIDlet again in the same emulator, as its launcher does after an exit. */
    static void relaunch() {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
    }

    /** Polls the current screen until it is a new one of the given type, for at most ten seconds. */
    static Displayable waitFor(Class type, Displayable previous) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Displayable current = MainMIDlet.display == null ? null : MainMIDlet.display.getCurrent();
            if (type.isInstance(current) && current != previous) {
                return current;
            }
            Thread.sleep(20);
        }
        fail("no new " + type.getSimpleName() + " on screen; showing " + MainMIDlet.display.getCurrent());
        return null;
    }

    /** Sends one of a screen's own commands to the listener that it registered. */
    static void command(Displayable screen, String name) throws Exception {
        MainMIDlet.controller.commandAction((Command) field(screen, name), screen);
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Record 1 of the history store: its count, then its entries. */
    static String savedHistory() throws Exception {
        RecordStore store = TrainInfo.openExistingStore("12306history");
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        store.closeRecordStore();
        StringBuffer text = new StringBuffer().append(in.readInt());
        while (in.available() > 0) {
            text.append(' ').append(in.readUTF());
        }
        return text.toString();
    }
}
