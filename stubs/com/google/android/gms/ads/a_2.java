package com.google.android.gms.ads;

/**
 * Stand-in for the listener that Google Mobile Ads' ad loader tells of a failed load.
 */
public abstract class a_2 {

    public void a(int errorCode) {
    }
}
