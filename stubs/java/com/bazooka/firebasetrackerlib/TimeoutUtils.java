// Stand-in for the maker's Firebase tracker library: runs a Runnable once, on the main thread,
// TIMEOUT milliseconds after run is called.
package com.bazooka.firebasetrackerlib;

import android.os.Handler;
import android.os.Looper;

public class TimeoutUtils {
    public static final long TIMEOUT = 5000;

    public static TimeoutUtils newInstance() {
        return new TimeoutUtils();
    }

    public void run(Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, TIMEOUT);
    }
}
