/*
 * Switches between screens. Each show method builds a new screen object and makes it current.
 * commandAction passes a screen's commands to the matching form by comparing identity against the
 * stored fields. Because forms are rebuilt, only the most recently built instance of each kind
 * receives commands. showError is static and is called from the query thread.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class ScreenManager implements CommandListener {
    public MainMIDlet midlet;
    private QueryForm queryForm;
    private HistoryClearForm historyForm;
    private TrainListForm trainListForm;
    private SplashCanvas splashCanvas;
    private static AlertDialog alert;

    public ScreenManager(MainMIDlet application) {
        midlet = application;
    }

    public final void showSplash() {
        splashCanvas = new SplashCanvas();
        splashCanvas.startAnimation();
        MainMIDlet.display.setCurrent(splashCanvas);
    }

    public final void showTrainList() {
        trainListForm = new TrainListForm();
        MainMIDlet.display.setCurrent(trainListForm);
    }

    public final static void showError(String message) {
        // The title is a fixed literal and is not taken from Strings.
        alert = new AlertDialog("错误", message, AlertType.ERROR);
        MainMIDlet.display.setCurrent(alert);
    }

    public final void showHistoryClear() {
        historyForm = new HistoryClearForm();
        MainMIDlet.display.setCurrent(historyForm);
    }

    public final void showQuery() {
        queryForm = new QueryForm();
        MainMIDlet.display.setCurrent(queryForm);
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Commands from a screen that is no longer stored match no branch and are dropped.
        if (displayable == queryForm) {
            queryForm.onCommand(command);
        } else if (displayable == historyForm) {
            historyForm.onCommand(command);
        } else if (displayable == trainListForm) {
            trainListForm.onCommand(command);
        }
    }
}
