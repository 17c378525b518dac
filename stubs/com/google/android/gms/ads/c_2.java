package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad request of Google Mobile Ads, which can't be had here. Nothing is ever sent;
 * the request only keeps what its builder was given.
 */
public class c_2 {

    /**
     * The test device id of an emulator.
     */
    public static final String a_4 = "B3EEABB8EE11C2BE770B684D95219ECB";

    private final Map<Class<?>, Bundle> networkExtras;
    private final List<String> testDevices;

    private c_2(a builder) {
        networkExtras = new HashMap<Class<?>, Bundle>(builder.networkExtras);
        testDevices = new ArrayList<String>(builder.testDevices);
    }

    public static class a {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<Class<?>, Bundle>();
        private final List<String> testDevices = new ArrayList<String>();

        public a a(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public a b(String testDevice) {
            testDevices.add(testDevice);
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
