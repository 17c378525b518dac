package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker: the same tracker as {@link i}, under its full name.
 */
public class Tracker extends i {

    public void send(Map<String, String> hit) {
        a(hit);
    }
}
