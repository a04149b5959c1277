/*
 * Runs the app lifecycle and keeps the saved query history. The constructor creates the display,
 * screen manager and query client as static fields, and other classes reach these directly.
 * startApp shows the loading screen and reads the history once, and destroyApp writes it back. The
 * history is record 1 of one record store: an int count followed by that many UTF strings.
 * resetHistory writes a zero-count record, which gives later reads and setRecord(1) calls a record
 * to find.
 */
package com.norrivia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

import unnamed.LoadingCanvas;
import unnamed.QueryClient;
import unnamed.ScreenManager;
import unnamed.Store;
import unnamed.TrainInfo;

/**
 * MIDlet entry point.
 */
public class MainMIDlet extends MIDlet {

    /**
     * Forms register this as their command listener, so the constructor must set it before any
     * screen is built.
     */
    public static ScreenManager controller;
    public static Display display;
    public static QueryClient queryClient;
    private boolean historyLoaded;

    public MainMIDlet() {
        // Get Display instance
        display = Display.getDisplay(this);
        controller = new ScreenManager(this);
        queryClient = new QueryClient();
    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream writer = new DataOutputStream(out);
            // The count is written first and the strings follow, in the same order that startApp
            // reads them.
            writer.writeInt(Store.history.size());
            for (int i = 0; i < Store.history.size(); i++) {
                writer.writeUTF((String) Store.history.elementAt(i));
            }
            writer.flush();
            out.flush();
            writer.close();
            out.close();
            byte[] textdata = out.toByteArray();
            // openStore creates the store if it is missing, but setRecord(1) still needs record 1
            // to exist. resetHistory creates that record; without it, this call throws, the
            // exception is printed and the history is not saved.
            RecordStore store = TrainInfo.openStore("12306history");
            store.setRecord(1, textdata, 0, textdata.length);
            store.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void exitApp() {
        System.gc();
        try {
            // destroyApp(false) saves the history before notifyDestroyed ends the MIDlet.
            destroyApp(false);
        } catch (MIDletStateChangeException ex) {
            ex.printStackTrace();
        }
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        LoadingCanvas loading = new LoadingCanvas();
        // The loading thread is started before the canvas is shown; that thread loads the strings
        // and later switches to the query form.
        loading.startLoading();
        display.setCurrent(loading);
        // A resume after pauseApp keeps the history already in memory, so it is read only once.
        if (historyLoaded) {
            return;
        }
        historyLoaded = true;
        try {
            // openExistingStore returns null when the store does not exist, so getRecord throws
            // and the catch below writes an empty history record.
            RecordStore store = TrainInfo.openExistingStore("12306history");
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            ByteArrayInputStream in = new ByteArrayInputStream(data);
            DataInputStream reader = new DataInputStream(in);
            int count = reader.readInt();
            for (int i = 0; i < count; i++) {
                Store.history.addElement(reader.readUTF());
            }
            reader.close();
            in.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            resetHistory();
        }
    }

    /**
     * Appends a record holding the count 0. On a newly created or just deleted store, this becomes
     * record 1, the id the read and save paths use. Any error here is swallowed.
     */
    public static void resetHistory() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream writer = new DataOutputStream(out);
            writer.writeInt(0);
            writer.flush();
            out.flush();
            writer.close();
            out.close();
            byte[] textdata = out.toByteArray();
            RecordStore store = TrainInfo.openStore("12306history");
            store.addRecord(textdata, 0, textdata.length);
            store.closeRecordStore();
        } catch (Exception ex) {
        }
    }
}
