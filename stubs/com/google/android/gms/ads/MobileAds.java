package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the set-up of Google Mobile Ads with the app's id: there is nothing to set up.
 */
public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
