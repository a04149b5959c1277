/*
 * Drives the query form against TimetableService, a local HTTP server on its fixed port. The tests
 * check the train list built from its JSON, the history kept in Store, and the alerts shown for
 * bad answers. The server starts before the MIDlet and stops after all tests. The failure test
 * replaces it first with an HTML page and then with nothing, and restarts it in finally. Helpers
 * set widget state through reflection and then call the form's own listeners, as the platform
 * would on a user action.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.norrivia.MainMIDlet;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import timetable.TimetableService;

/** Queries against the timetable stand-in in stubs/. */
public class QueryTest {
    private static HttpServer service;

    @BeforeClass
    public static void start() throws Exception {
        service = TimetableService.start(TimetableService.PORT);
        Harness.start();
    }

    @AfterClass
    public static void stop() {
        service.stop(0);
    }

    /** Picks a station type, enters a number and presses the submit button. */
    private static void submit(QueryForm form, int stationType, String number) throws Exception {
        ((ChoiceGroup) Harness.field(form, "stationTypeChoice")).setSelectedIndex(stationType, true);
        ((TextField) Harness.field(form, "trainNumberField")).setString(number);
        // Calls the item form of commandAction with submitItem, as a press of that button would.
        form.commandAction((Command) Harness.field(form, "submitCommand"), (Item) Harness.field(form, "submitItem"));
    }

    /** Shows a new query form listing the given history, as a start with that history does. */
    private static QueryForm queryFormWith(String[] history) throws Exception {
        Store.history.removeAllElements();
        for (int i = 0; i < history.length; i++) {
            Store.history.addElement(history[i]);
        }
        // Remembering the current screen lets waitFor skip it and return only the form that
        // showQuery builds from the history just set.
        Displayable previous = MainMIDlet.display.getCurrent();
        MainMIDlet.controller.showQuery();
        return (QueryForm) Harness.waitFor(QueryForm.class, previous);
    }

    private static TrainListForm pickHistory(QueryForm form, int index) throws Exception {
        ChoiceGroup history = (ChoiceGroup) Harness.field(form, "historyChoice");
        history.setSelectedIndex(index, true);
        // setSelectedIndex does not notify listeners, so the test calls itemStateChanged by hand,
        // as the platform does after a user's pick.
        form.itemStateChanged(history);
        return (TrainListForm) Harness.waitFor(TrainListForm.class, null);
    }

    @Test
    public void queryShowsStopsAndRemembersTrainOnce() throws Exception {
        QueryForm form = queryFormWith(new String[0]);
        submit(form, 0, "101");
        // The splash canvas must appear between the submit and the answer.
        Harness.waitFor(SplashCanvas.class, null);
        TrainListForm list = (TrainListForm) Harness.waitFor(TrainListForm.class, null);

        assertEquals("列车类型:高速", ((StringItem) list.get(0)).getText());
        assertEquals(5, list.size());
        ChoiceGroup stop = (ChoiceGroup) list.get(2);
        String[] lines = {"1:济南西", "车次:G101", "到达时间:08:32", "发车时间:08:34", "历时:01:32", "当日到达"};
        for (int i = 0; i < lines.length; i++) {
            assertEquals(lines[i], stop.getString(i));
        }
        assertEquals("[G101]", Store.history.toString());

        Harness.command(list, "backCommand");
        submit((QueryForm) Harness.waitFor(QueryForm.class, form), 0, "101");
        Harness.waitFor(TrainListForm.class, list);
        // A second query of the same train leaves a single entry, so the history takes no
        // duplicates.
        assertEquals("[G101]", Store.history.toString());
    }

    @Test
    public void historyEntryQueriesThatTrainWithoutAddingIt() throws Exception {
        TrainListForm list = pickHistory(queryFormWith(new String[] {"G101", "D301"}), 1);
        assertEquals("列车类型:动车", ((StringItem) list.get(0)).getText());
        ChoiceGroup last = (ChoiceGroup) list.get(3);
        assertEquals("2:武汉", last.getString(0));
        assertEquals("车次:D301", last.getString(1));
        assertEquals("次日到达", last.getString(5));
        // Picking from the history re-queries the train but leaves the list unchanged.
        assertEquals("[G101, D301]", Store.history.toString());
    }

    @Test
    public void trainListKeepsStationNameSelectedAndGoesBack() throws Exception {
        TrainListForm list = pickHistory(queryFormWith(new String[] {"4471"}), 0);
        ChoiceGroup stop = (ChoiceGroup) list.get(1);
        stop.setSelectedIndex(3, true);
        list.itemStateChanged(stop);
        assertEquals(0, stop.getSelectedIndex());

        Harness.command(list, "backCommand");
        ChoiceGroup history = (ChoiceGroup) Harness.field(Harness.waitFor(QueryForm.class, null), "historyChoice");
        assertEquals(1, history.size());
        assertEquals("4471", history.getString(0));
    }

    @Test
    public void failedQueriesRaiseAlertsThenShowQueryForm() throws Exception {
        // Frees the port for the HTML page server below.
        service.stop(0);
        // an answer that is not JSON, such as a proxy's error page
        HttpServer page = HttpServer.create(new InetSocketAddress("localhost", TimetableService.PORT), 0);
        page.createContext(TimetableService.PATH, exchange -> {
            // The leading byte-order mark fills the character the client drops, so its parser
            // meets the HTML itself.
            byte[] body = "\uFEFF<html>busy</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        try {
            QueryForm form = queryFormWith(new String[0]);
            submit(form, 0, "101");
            // An answer that is not JSON gives the JSON error message, and the query form returns
            // after the alert.
            assertEquals(Strings.jsonErrorMessage, ((AlertDialog) Harness.waitFor(AlertDialog.class, null)).getString());
            form = (QueryForm) Harness.waitFor(QueryForm.class, form);

            // With nothing on the port the request itself fails, which gives the generic message
            // instead.
            page.stop(0);
            submit(form, 1, "301");
            assertEquals(Strings.genericErrorMessage, ((AlertDialog) Harness.waitFor(AlertDialog.class, null)).getString());
            Harness.waitFor(QueryForm.class, form);
        } finally {
            service = TimetableService.start(TimetableService.PORT);
        }
    }
}
