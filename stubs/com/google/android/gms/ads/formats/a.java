package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for a native ad of Google Mobile Ads; {@link a_2} is one of its images.
 */
public abstract class a {

    public abstract static class a_2 {
        public abstract Drawable a();
    }
}
