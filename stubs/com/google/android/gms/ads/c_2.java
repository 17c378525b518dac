package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the ad request of Google Mobile Ads, which can't be had here. No request is ever
 * sent, so the builder keeps nothing of what it is given.
 */
public class c_2 {

    /**
     * The test device id of an emulator.
     */
    public static final String a_4 = "B3EEABB8EE11C2BE770B684D95219ECB";

    private c_2() {
    }

    public static class a {

        public a a(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public a b(String testDevice) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
