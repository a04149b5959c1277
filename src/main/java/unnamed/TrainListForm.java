/*
 * Shows the stops in Store.trains as one popup per stop, below a header line that gives the train
 * class. Each popup's first entry is the stop's index and station name. The later entries are
 * train code, arrival, departure, running time and arrival day. itemStateChanged puts the
 * selection back on the first entry, so the closed popup always shows the stop name. The back
 * command reaches onCommand through ScreenManager and returns to a new query form.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

public final class TrainListForm extends Form implements ItemStateListener {
    private ChoiceGroup[] trainGroups;
    private StringBuffer buffer;
    private final char separator = ':';
    private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);

    public TrainListForm() {
        super(Strings.trainListTitle);
        setCommandListener(MainMIDlet.controller);
        addCommand(backCommand);
        // Store.trains must already be set; an empty array leaves only the header line.
        trainGroups = new ChoiceGroup[Store.trains.length];
        buffer=new StringBuffer();
        // The header reads the station type label, a colon and the class name.
        buffer.append(Strings.stationTypeLabel);
        buffer.append(separator);
        buffer.append(TrainInfo.trainClassName);
        append(buffer.toString());
        for (int i = 0; i < trainGroups.length; i++) {
            buffer=new StringBuffer();
            // Indexes start at 0, so the third stop's first entry reads 2:station name.
            buffer.append(i);
            buffer.append(separator);
            buffer.append(Store.trains[i].stationName);
            trainGroups[i]=new ChoiceGroup(String.valueOf(i), ChoiceGroup.POPUP);
            trainGroups[i].append(buffer.toString(), null);
            buffer=new StringBuffer();
            buffer.append(Strings.trainCodeLabel);
            buffer.append(separator);
            buffer.append(Store.trains[i].trainCode);
            trainGroups[i].append(buffer.toString(), null);
            buffer=new StringBuffer();
            buffer.append(Strings.arriveTimeLabel);
            buffer.append(separator);
            buffer.append(Store.trains[i].arriveTime);
            trainGroups[i].append(buffer.toString(), null);
            buffer=new StringBuffer();
            buffer.append(Strings.startTimeLabel);
            buffer.append(separator);
            buffer.append(Store.trains[i].startTime);
            trainGroups[i].append(buffer.toString(), null);
            buffer=new StringBuffer();
            buffer.append(Strings.runningTimeLabel);
            buffer.append(separator);
            buffer.append(Store.trains[i].runningTime);
            trainGroups[i].append(buffer.toString(), null);
            
            buffer = new StringBuffer();
            // The arrival day is appended without a label.
            buffer.append(Store.trains[i].arriveDay);
            trainGroups[i].append(buffer.toString(), null);
            
            // Only the first entry, the one shown while closed, uses the large bold font.
            trainGroups[i].setFont(0, font);
            append(trainGroups[i]);
            
        }
        setItemStateListener(this);

    }
    private Command backCommand = new Command(Strings.backLabel, Command.BACK, 1);

    public final void onCommand(Command command) {
            if (command == backCommand) {
                MainMIDlet.controller.showQuery();
                trainGroups = null;
            } 
    }

    /**
     * Keeps the first entry of each train's popup selected.
     */
    public final void itemStateChanged(Item item) {
        // Whatever entry the user picks, the popup returns to index 0.
        for (int i = 0; i < trainGroups.length; i++) {
            if (item == trainGroups[i]) {
                trainGroups[i].setSelectedIndex(0, true);
            }
        }
    }
}
