/*
 * Wraps an Alert with no image, so only the title, message and type show.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * Error alert raised by ScreenManager.showError.
 */
public final class AlertDialog extends Alert {

    public AlertDialog(String title, String message, AlertType type) {
        super(title, message, null, type);
    }
}
