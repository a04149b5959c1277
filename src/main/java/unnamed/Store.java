/*
 * Shared static state: screen width, query history, and the last query's stops.
 */
package unnamed;

import java.util.Vector;

public final class Store {
    public static int screenWidth;
    public static Vector history = new Vector();
    public static TrainInfo[] trains;
}
