package com.garlevan.callbreak.whist.analytics;

import android.app.Application;

import com.garlevan.callbreak.whist.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Provides the Google Analytics tracker via {@link #getTracker()}.
 * It is configured in global_tracker.xml
 */
public class AnalyticsApplication extends Application {

    private Tracker tracker;

    /**
     * Lazily builds a single tracker on first call; synchronized so two threads calling at once
     * never create two trackers.
     */
    public synchronized Tracker getTracker() {

        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            tracker = analytics.newTracker(R.xml.global_tracker);
        }

        return tracker;
    }
}
