package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play services' availability check: Play services are not on this device.
 */
public class b {

    /**
     * The code for services that are missing from the device; 0 would mean available.
     */
    public static final int SERVICE_MISSING = 1;

    private static final b instance = new b();

    public static b a() {
        return instance;
    }

    public int a(Context context) {
        return SERVICE_MISSING;
    }
}
