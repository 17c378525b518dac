package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for an interstitial ad of Google Mobile Ads: no ad is ever loaded, so it is never
 * shown.
 */
public class g {

    public g(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(c_2 request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
