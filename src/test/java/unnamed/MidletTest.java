/*
 * Tests start-up, clearing of the train history and saving the history across an exit, by driving
 * the headless MIDlet through Harness. The MIDlet starts once, in start(), so all tests share one
 * emulator and the static history in Store. first and firstSaved capture the state right after
 * that start, before any test changes it. JUnit fixes no test order, so each test waits for
 * whatever query form is current rather than assuming a fresh one.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** Start, clearing the history, and history kept across an exit. */
public class MidletTest {
    private static QueryForm first;
    private static String firstSaved;

    @BeforeClass
    public static void start() throws Exception {
        first = Harness.start();
        // Read before any test runs, so it shows what the first start left in the store.
        firstSaved = Harness.savedHistory();
    }

    @Test
    public void startShowsQueryFormWithStationTypesFromTxtBin() throws Exception {
        ChoiceGroup types = (ChoiceGroup) Harness.field(first, "stationTypeChoice");
        String[] names = new String[types.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = types.getString(i);
        }
        assertArrayEquals(new String[] {"高速", "动车", "城际", "直达特快", "特快", "快速", "旅游", "市郊", "普通"}, names);
        assertEquals("", Strings.stationTypeCodes[8]);
        // a first start finds no store and leaves one whose record 1 holds a zero count
        assertEquals("0", firstSaved);
    }

    @Test
    public void clearEmptiesHistoryAndStore() throws Exception {
        RecordStore store = TrainInfo.openStore("12306history");
        // Same layout that savedHistory reads: a four-byte count of 1, then a writeUTF entry with
        // a two-byte length of 4 and the bytes of G101.
        byte[] one = {0, 0, 0, 1, 0, 4, 'G', '1', '0', '1'};
        store.setRecord(1, one, 0, one.length);
        store.closeRecordStore();
        Store.history.addElement("G101");
        QueryForm query = (QueryForm) Harness.waitFor(QueryForm.class, null);

        Harness.command(query, "historyCommand");
        HistoryClearForm clear = (HistoryClearForm) Harness.waitFor(HistoryClearForm.class, null);
        // Sends clearCommand in the item form of commandAction, with clearItem, as a press of that
        // button would.
        clear.commandAction((Command) Harness.field(clear, "clearCommand"), (Item) Harness.field(clear, "clearItem"));
        assertEquals(0, Store.history.size());
        assertEquals("0", Harness.savedHistory());

        Harness.command(clear, "backCommand");
        // Passing the old form makes waitFor return only a newly built query form, whose history
        // list comes from the emptied history.
        query = (QueryForm) Harness.waitFor(QueryForm.class, query);
        assertEquals(0, ((ChoiceGroup) Harness.field(query, "historyChoice")).size());
    }

    @Test
    public void exitSavesHistoryAndNextStartReadsItBack() throws Exception {
        QueryForm query = (QueryForm) Harness.waitFor(QueryForm.class, null);
        // Replaces the history outright, since other tests in this class may have changed it.
        Store.history.removeAllElements();
        Store.history.addElement("G101");
        Store.history.addElement("4471");

        Harness.command(query, "exitCommand");
        // The check comes right after the command, so exit must already have written count 2 and
        // both codes in their order.
        assertEquals("2 G101 4471", Harness.savedHistory());

        // a new start begins with the empty history of a new VM
        Store.history.removeAllElements();
        Harness.relaunch();
        // Passing query makes sure the form comes from the relaunch and not from the screen left
        // before the exit.
        ChoiceGroup history = (ChoiceGroup) Harness.field(Harness.waitFor(QueryForm.class, query), "historyChoice");
        assertEquals(2, history.size());
        assertEquals("G101", history.getString(0));
        assertEquals("4471", history.getString(1));
    }
}
