/*
 * Builds the query screen from the loaded strings and the in-memory history. It holds a popup of
 * station types, a numeric train number field, a submit button and an exclusive list of past
 * queries. Submitting, or picking a history entry, first shows the splash screen and then starts a
 * QueryClient request. The splash screen later moves on to the results or back to a new query
 * form. The exit and history commands reach onCommand through ScreenManager.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class QueryForm extends Form implements ItemCommandListener, ItemStateListener {
    private Command submitCommand = new Command(Strings.submitLabel, Command.ITEM, 1);
    private ChoiceGroup stationTypeChoice;
    private TextField trainNumberField;
    private StringItem submitItem;

    public QueryForm() {
        super(Strings.queryTitle);
        // Starts with 4471 and accepts at most 5 digits.
        trainNumberField = new TextField(Strings.trainNumberLabel, "4471", 5, TextField.NUMERIC);
        stationTypeChoice = new ChoiceGroup(Strings.stationTypeLabel, ChoiceGroup.POPUP);
        historyChoice = new ChoiceGroup(Strings.historyChoiceLabel, ChoiceGroup.EXCLUSIVE);
        submitItem = new StringItem(" ", Strings.submitLabel, Item.BUTTON);
        submitItem.setDefaultCommand(submitCommand);
        submitItem.setItemCommandListener(this);
        setCommandListener(MainMIDlet.controller);
        // The history is copied here once; showQuery builds a new form each time, so new entries
        // appear on the next display.
        for (int i = 0; i < Store.history.size(); i++) {
            historyChoice.append((String) Store.history.elementAt(i), null);
        }
        for (int i = 0; i < Strings.stationTypeNames.length; i++) {
            stationTypeChoice.append(Strings.stationTypeNames[i], null);
        }
        append(stationTypeChoice);
        append(trainNumberField);
        append(submitItem);
        append(historyChoice);
        setItemStateListener(this);
        addCommand(exitCommand);
        addCommand(historyCommand);
    }

    private Command exitCommand = new Command(Strings.exitLabel, Command.EXIT, 1);
    private Command historyCommand = new Command(Strings.historyLabel, Command.SCREEN, 2);

    public final void onCommand(Command command) {
        if (command == exitCommand) {
            // exitApp saves the history before the MIDlet ends.
            MainMIDlet.controller.midlet.exitApp();
        } else if (command == historyCommand) {
            MainMIDlet.controller.showHistoryClear();
        }
    }

    private ChoiceGroup historyChoice;

    public final void commandAction(Command command, Item item) {
        if (item == submitItem) {
            MainMIDlet.controller.showSplash();
            // The selected popup index picks the code at the same index in stationTypeCodes.
            MainMIDlet.queryClient.queryAndRemember(Strings.stationTypeCodes[stationTypeChoice.getSelectedIndex()], trainNumberField.getString());
        }
    }

    public final void itemStateChanged(Item item) {
        // Any change of selection in the history list immediately starts a query for that entry as
        // stored.
        if (item==historyChoice) {
            MainMIDlet.controller.showSplash();
            String entry = historyChoice.getString(historyChoice.getSelectedIndex());
            MainMIDlet.queryClient.queryTrains(entry);
        }
    }
}
