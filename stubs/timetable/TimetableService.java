/*
 * Stand-in for the timetable service that QueryClient posts to, which can't be had here. It is not
 * that service: it answers from the small timetable in timetable.txt beside it, in the shape the
 * client reads. Start it from the project's root with: java stubs/timetable/TimetableService.java
 */
package timetable;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TimetableService implements HttpHandler {
    /** The URL named by serviceUrl in /txt.bin. */
    public static final int PORT = 8306;
    public static final String PATH = "/query";
    /** The form parameter the client sends, named by queryParamName in /txt.bin. */
    static final String PARAM = "trainCode";
    static final String TIMETABLE = "stubs/timetable/timetable.txt";

    /** Train code to its stops, each {class, station, arrive, start, day}. */
    private final Map<String, List<String[]>> trains = new LinkedHashMap<>();

    TimetableService(String timetableFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(timetableFile), StandardCharsets.UTF_8)) {
            String[] cells = line.trim().split("\\s+");
            if (line.startsWith("#") || cells.length != 6) {
                continue;
            }
            trains.computeIfAbsent(cells[0], code -> new ArrayList<>())
                    .add(new String[] {cells[1], cells[2], cells[3], cells[4], cells[5]});
        }
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(PATH, new TimetableService(TIMETABLE));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(PORT);
        System.out.println("timetable stand-in at http://localhost:" + PORT + PATH);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String code = "";
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], "UTF-8").equals(PARAM)) {
                code = URLDecoder.decode(parts[1], "UTF-8").trim();
            }
        }
        // The client drops the first character of the answer, so a byte-order mark leads it.
        byte[] answer = ("\uFEFF" + toJson(code)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** {"data":{"data":[...]}} with one node per stop; an unknown train gets an empty array. */
    String toJson(String code) {
        List<String[]> stops = trains.getOrDefault(code, new ArrayList<>());
        StringBuilder json = new StringBuilder("{\"data\":{\"data\":[");
        for (int i = 0; i < stops.size(); i++) {
            String[] stop = stops.get(i);
            int day = Integer.parseInt(stop[4]);
            // Running time is counted from the first station's departure to this stop's arrival.
            int minutes = i == 0 ? 0 : day * 1440 + minutes(stop[2]) - minutes(stops.get(0)[3]);
            json.append(i == 0 ? "{" : ",{");
            field(json, "station_name", stop[1]).append(',');
            field(json, "station_train_code", code).append(',');
            field(json, "arrive_time", stop[2]).append(',');
            field(json, "start_time", stop[3]).append(',');
            field(json, "running_time", String.format("%02d:%02d", minutes / 60, minutes % 60)).append(',');
            field(json, "arrive_day_str", day == 0 ? "当日到达" : day == 1 ? "次日到达" : "第" + (day + 1) + "日到达").append(',');
            field(json, "train_class_name", stop[0]).append('}');
        }
        return json.append("]}}").toString();
    }

    private static int minutes(String time) {
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
    }

    private static StringBuilder field(StringBuilder json, String name, String value) {
        return json.append('"').append(name).append("\":\"")
                .append(value.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
    }
}
