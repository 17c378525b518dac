package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker, which can't be had here: a hit is logged with
 * android.util.Log instead of being sent.
 */
public class Tracker {

    public void send(Map<String, String> hit) {
        Log.i("Tracker", "hit category=" + hit.get("category") + " action=" + hit.get("action"));
    }
}
