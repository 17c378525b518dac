package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the ad request of Google Mobile Ads, which can't be had here. No request is ever
 * sent, so the builder keeps nothing of what it is given.
 */
public class AdRequest {

    /**
     * The test device id of an emulator.
     */
    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

    /**
     * The error code of a request that got no ad.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Dropped here; the real builder keeps extras in the request.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public Builder addTestDevice(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
