package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * Stand-in for a native content ad of Google Mobile Ads. The stand-in loader never hands one over.
 */
public abstract class e {

    public abstract CharSequence b();

    public abstract List<com.google.android.gms.ads.formats.a.a_2> c();

    public abstract CharSequence d();

    public abstract com.google.android.gms.ads.formats.a.a_2 e();

    public abstract CharSequence f();

    public abstract CharSequence g();

    public interface a {
        void a(e contentAd);
    }
}
