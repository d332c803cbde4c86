// Stand-in for the maker's mylibsutil library: android.util.Log, on only after setDEBUG(true).
package mylibsutil.util;

import android.util.Log;

public class L {
    private static final String TAG = "L";
    private static boolean DEBUG = false;

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static boolean isDEBUG() {
        return DEBUG;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
