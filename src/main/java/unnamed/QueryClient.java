/*
 * Sends one train query per call, as a form-encoded POST to Strings.serviceUrl on a new thread. It
 * parses the JSON reply into Store.trains and TrainInfo.trainClassName. queryAndRemember and
 * queryTrains set params and reset the two static flags before starting the thread. run then sets
 * queryDone on success or queryFailed on any error, and also shows an alert on error. SplashCanvas
 * polls the two flags to choose the next screen. The params and buffer fields are instance state,
 * written by the caller before the thread starts and read by run.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QueryClient implements Runnable {
    /**
     * Both flags false means a query is still running.
     */
    public static boolean queryFailed = false;
    public static boolean queryDone;

    public QueryClient() {
    }

    public final void queryAndRemember(String stationTypeCode, String trainNumber) {
        queryDone = false;
        queryFailed = false;
        // Code and number are concatenated, so code c with number 4471 gives c4471. The trimmed
        // text is added to history only if it is not already there, so repeating a query adds no
        // duplicate.
        String query = new StringBuffer(stationTypeCode).append(trainNumber).toString();
        if (!Store.history.contains(query.trim())) {
            Store.history.addElement(query.trim());
        }
        buffer = new StringBuffer();
        buffer.append(Strings.queryParamName);
        buffer.append("=");
        buffer.append(query.trim());
        params = buffer.toString();
        new Thread(this).start();
    }

    /**
     * Sends a history entry unchanged and does not add it to history again.
     */
    public final void queryTrains(String query) {
        queryDone = false;
        queryFailed = false;
        buffer = new StringBuffer();
        buffer.append(Strings.queryParamName);
        buffer.append("=");
        buffer.append(query);
        params = buffer.toString();
        new Thread(this).start();
    }

    public final void run() {
        HttpConnection connection = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            System.out.println(Strings.serviceUrl);
            // READ_WRITE is needed because the request has a body to write.
            connection = (HttpConnection) Connector.open(Strings.serviceUrl, Connector.READ_WRITE);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.0.0 Safari/537.36 Edg/110.0.1587.63");
            connection.setRequestProperty("Accept","text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7");
            connection.setRequestProperty("Accept-language","zh-CN");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            
            // The body must be written before getResponseCode, which completes the request and
            // reads the status.
            out = connection.openOutputStream();
            out.write(params.getBytes("UTF-8"));
            out.flush();
            out.close();
            int code = connection.getResponseCode();
            System.out.println(code);
            String no = connection.getHeaderField("no");
            System.out.println(no);
            in = connection.openInputStream();
            byte[] bytes = new byte[1024];
            int length;
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            DataOutputStream writer = new DataOutputStream(result);
            // Reads the whole body in 1024-byte chunks until read returns -1.
            while ((length = in.read(bytes)) != -1) {
                writer.write(bytes, 0, length);
            }
            writer.close();
            in.close();
            bytes = result.toByteArray();
            connection.close();
            // The body is decoded as UTF-8, and its first character is removed before JSON
            // parsing.
            String text = new String(bytes, "UTF-8");
            buffer = new StringBuffer(text);
            buffer.delete(0, 1);
            text = buffer.toString();
            System.out.println(text);
            JSONObject jsonObject = new JSONObject(text);
            // the train list sits at data.data
            Object outer = jsonObject.get("data");
            // A wrong type at either level is raised as a JSONException, so it takes the JSON
            // error branch and its message.
            if (!(outer instanceof JSONObject)) {
                throw new JSONException(new StringBuffer("JSONObject[").append(JSONObject.quote("data")).append("] is not a JSONObject.").toString());
            }
            Object inner = ((JSONObject) outer).get("data");
            if (!(inner instanceof JSONArray)) {
                throw new JSONException(new StringBuffer("JSONObject[").append(JSONObject.quote("data")).append("] is not a JSONArray.").toString());
            }
            JSONArray array = (JSONArray) inner;
            int stationCount = array.length();
            // One entry per stop, sized from the array in the reply.
            Store.trains = new TrainInfo[stationCount];
            // An empty list is a valid answer: it shows no stops and no train class.
            TrainInfo.trainClassName = "";
            if (stationCount > 0) {
                JSONObject firstNode = array.getJSONObject(0);
                // The train class is taken from the first stop only.
                TrainInfo.trainClassName = firstNode.getString("train_class_name");
            }
            for (int i = 0; i < stationCount; i++) {
                JSONObject node = array.getJSONObject(i);
                Store.trains[i] = new TrainInfo();
                // getString throws JSONException when a key is missing; Store.trains is then left
                // partly filled and queryDone stays false.
                Store.trains[i].arriveDay = node.getString("arrive_day_str");
                Store.trains[i].arriveTime = node.getString("arrive_time");
                Store.trains[i].trainCode = node.getString("station_train_code");
                Store.trains[i].stationName = node.getString("station_name");
                Store.trains[i].startTime = node.getString("start_time");
                Store.trains[i].runningTime = node.getString("running_time");
            }
            // Set last, so SplashCanvas opens the list only after every entry is filled.
            queryDone = true;

        } catch (JSONException ex) {
            ex.printStackTrace();
            System.out.println(Strings.jsonErrorMessage);
            queryFailed = true;
            // Once queryFailed is set, SplashCanvas sees it at its next frame wrap and shows the
            // query form again.
            ScreenManager.showError(Strings.jsonErrorMessage);
        } catch (Exception ex) {
            ex.printStackTrace();
            ScreenManager.showError(Strings.genericErrorMessage);
            queryFailed = true;
        } finally {
            // The streams and the connection are released on failures too.
            try { if (in != null) in.close(); } catch (Exception ex) { }
            try { if (out != null) out.close(); } catch (Exception ex) { }
            try { if (connection != null) connection.close(); } catch (Exception ex) { }
        }
    }
    private String params;
    private StringBuffer buffer;

}
