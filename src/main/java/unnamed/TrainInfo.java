/*
 * Holds one stop of a train's timetable as QueryClient fills it, plus a static class name for the
 * whole result, and two helpers that open a record store by name. openStore creates the store when
 * it is missing; openExistingStore does not. Both return null for names longer than 32 characters,
 * the record store limit. They also return null when opening fails, since every exception is
 * caught.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class TrainInfo {
    public String stationName;
    public String trainCode;
    public String arriveTime;
    /**
     * Being static, this describes the most recent result rather than this stop.
     */
    public static String trainClassName;
    public String startTime;
    public String runningTime;
    public String arriveDay;
    public static RecordStore openStore(String storeName) {
        RecordStore store = null;
        if (storeName.length() > 32) {
            return null;
        }
        try {
            store =
                    RecordStore.openRecordStore(storeName, true);
        } catch (RecordStoreFullException ex) {
            ex.printStackTrace();
        } catch (RecordStoreNotFoundException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        } catch (Throwable ex) {
        }
        return store;
    }

    public static RecordStore openExistingStore(String storeName) {
        RecordStore store = null;
        if (storeName.length() > 32) {
            return null;
        }
        try {
            store =
                    RecordStore.openRecordStore(storeName, false);
        } catch (RecordStoreFullException ex) {
            ex.printStackTrace();
        } catch (RecordStoreNotFoundException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        } catch (Throwable ex) {
        }
        return store;
    }

}
