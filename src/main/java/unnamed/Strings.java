/*
 * Static holder that the screens read; nothing here assigns a value, so every field stays null or
 * false until something sets it.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * UI strings, filled by DataLoader from /txt.bin in the order it reads them.
 */
public final class Strings {
    public static String queryTitle;
    public static String queryParamName;
    public static String trainNumberLabel;
    public static String stationTypeLabel;
    public static String exitLabel;
    public static String backLabel;
    public static String submitLabel;
    public static String historyLabel;
    public static String trainCodeLabel;
    public static String startTimeLabel;
    public static String arriveTimeLabel;
    public static String runningTimeLabel;
    public static String serviceUrl;
    public static String trainListTitle;
    public static String jsonErrorMessage;
    public static String genericErrorMessage;
    public static String clearHintText;
    public static String clearLabel;
    public static String clearTitle;
    public static String historyChoiceLabel;
    /**
     * Index-matched with stationTypeNames; the tests expect entry 8 to be an empty string.
     */
    public static String[] stationTypeCodes;
    public static String[] stationTypeNames;
    public static boolean loaded;
    public static Image splashImage;
}
