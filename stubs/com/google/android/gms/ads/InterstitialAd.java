package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd: the interstitial of {@link g}, under its full
 * names. It never loads an ad, so its listener is never called.
 */
public class InterstitialAd extends g {

    public InterstitialAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        a(adUnitId);
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(c_2 request) {
        a(request);
    }
}
