package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics: hands out trackers that log their hits.
 */
public class GoogleAnalytics {

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        // New each call; the real one is a singleton.
        return new GoogleAnalytics();
    }

    /**
     * The configuration resource is not read: the stand-in tracker only logs.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
