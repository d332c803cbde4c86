// Stand-in for Google Analytics: play-services-analytics 16.0.1 needs play-services-analytics-impl,
// which the registry does not serve, and 8.4.0 needs a play-services-basement that clashes with
// the one play-services-tasks needs. It hands out trackers and sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
