/*
 * Shows one button that clears the saved query history. Pressing it deletes the store, has
 * resetHistory recreate it with an empty record, and clears the in-memory list. Screen commands go
 * through ScreenManager to onCommand, while the button's own command comes straight to
 * commandAction.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

public final class HistoryClearForm extends Form implements ItemCommandListener {

    public HistoryClearForm() {
        super(Strings.clearTitle);
        addCommand(backCommand);
        setCommandListener(MainMIDlet.controller);
        clearItem.setDefaultCommand(clearCommand);
        clearItem.setItemCommandListener(this);
        append(clearItem);
    }
    private StringItem clearItem = new StringItem("", Strings.clearHintText, StringItem.BUTTON);
    private Command clearCommand = new Command(Strings.clearLabel, Command.OK, 1);
    private Command backCommand = new Command(Strings.backLabel, Command.BACK, 1);

    public final void onCommand(Command command) {
        if (command == backCommand) {
            // Back builds a new query form, so the cleared history no longer appears.
            MainMIDlet.controller.showQuery();
        } 
    }

    
    public final void commandAction(Command command, Item item) {
        if (item == clearItem) {
            // Failures in deleting or resetting the store are ignored; the list in memory is
            // cleared in every case.
            try {
                RecordStore.deleteRecordStore("12306history");
                MainMIDlet.resetHistory();
            } catch (Exception ex) {
            }
            Store.history.removeAllElements();
        }
    }
}
