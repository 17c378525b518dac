package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.e;

/**
 * Stand-in for the native ad loader of Google Mobile Ads: no ad can be had here, so every load
 * reports a failure to the loader's failure listener and the content ad listener is never called.
 */
public class b_2 {

    /**
     * The error code of a request that got no ad.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final a_2 failureListener;

    private b_2(a builder) {
        failureListener = builder.failureListener;
    }

    public void a(c_2 request) {
        if (failureListener != null)
            failureListener.a(ERROR_CODE_NO_FILL);
    }

    public static class a {
        private a_2 failureListener;

        public a(Context context, String adUnitId) {
        }

        public a a(e.a contentAdListener) {
            return this;
        }

        public a a(a_2 failureListener) {
            this.failureListener = failureListener;
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
