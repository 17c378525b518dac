package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Google Analytics' tracker, which can't be had here: a hit is logged with
 * android.util.Log instead of being sent.
 */
public class i {

    public void a(Map<String, String> hit) {
        Log.i("Tracker", "hit category=" + hit.get("category") + " action=" + hit.get("action"));
    }
}
