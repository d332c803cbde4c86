// Stand-in for Google Analytics (see GoogleAnalytics): a tracker that sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
}
