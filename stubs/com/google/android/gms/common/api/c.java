package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' API client: without Play services it never connects.
 */
public abstract class c {

    public boolean d() {
        return false;
    }
}
