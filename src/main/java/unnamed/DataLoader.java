/*
 * Reads the UI strings from the /txt.bin resource on its own thread and stores them in static
 * fields of Strings. When done it sets Strings.loaded, which LoadingCanvas polls before it shows
 * the query form. The resource is read strictly in sequence: a leading double, a fixed run of UTF
 * strings, then nine station type codes and nine matching names. Some strings are read only to
 * move the stream forward. If any read fails, loaded stays false.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

final class DataLoader extends Thread {
    public final void run() {
        try {
            // The resource is looked up through the class of the canvas's Strings instance, using
            // an absolute path.
            InputStream in = canvas.strings.getClass().getResourceAsStream("/txt.bin");
            DataInputStream reader = new DataInputStream(in);
            // The leading double is read and discarded; its value is not used.
            reader.readDouble();
            Strings.queryTitle = reader.readUTF();
            Strings.queryParamName = reader.readUTF();
            Strings.trainNumberLabel = reader.readUTF();
            Strings.stationTypeLabel = reader.readUTF();
            Strings.exitLabel = reader.readUTF();
            Strings.backLabel = reader.readUTF();
            Strings.submitLabel = reader.readUTF();
            Strings.historyLabel = reader.readUTF();
            // Read and discarded so that the fields after it stay aligned.
            reader.readUTF();
            Strings.trainCodeLabel = reader.readUTF();
            reader.readUTF();
            Strings.startTimeLabel = reader.readUTF();
            Strings.arriveTimeLabel = reader.readUTF();
            Strings.runningTimeLabel = reader.readUTF();
            Strings.serviceUrl = reader.readUTF();
            Strings.trainListTitle = reader.readUTF();
            Strings.jsonErrorMessage = reader.readUTF();
            Strings.genericErrorMessage = reader.readUTF();
            reader.readUTF();
            Strings.clearHintText = reader.readUTF();
            Strings.clearLabel = reader.readUTF();
            Strings.clearTitle = reader.readUTF();
            Strings.historyChoiceLabel = reader.readUTF();
            // Codes and names are parallel arrays: the query form's choice at index i picks the
            // code at index i.
            Strings.stationTypeCodes = new String[9];
            Strings.stationTypeNames = new String[9];
            for (int i = 0; i < Strings.stationTypeCodes.length; i++) {
                Strings.stationTypeCodes[i] = reader.readUTF();
            }
            for (int i = 0; i < Strings.stationTypeNames.length; i++) {
                Strings.stationTypeNames[i] = reader.readUTF();
            }
            reader.close();
            // Set only after every field above has been read.
            Strings.loaded = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private LoadingCanvas canvas;

    DataLoader(LoadingCanvas loadingCanvas) {
        canvas = loadingCanvas;
    }

}
