package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play services' availability check: Play services are not on this device.
 */
public class GoogleApiAvailability {

    /**
     * The code for services that are missing from the device; 0 would mean available.
     */
    private static final int SERVICE_MISSING = 1;

    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
