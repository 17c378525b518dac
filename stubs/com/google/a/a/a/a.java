package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.c;

/**
 * Stand-in for the Play Games sign-in helper activity: Play services are not on this device, so
 * sign-in never succeeds.
 */
public abstract class a extends Activity {

    /**
     * Called when sign-in fails.
     */
    public abstract void h();

    /**
     * Called when sign-in succeeds.
     */
    public abstract void i();

    /**
     * Whether Play services are available on this device.
     */
    public boolean a(Context context) {
        return com.google.android.gms.common.b.a().a(context) == 0;
    }

    /**
     * Whether the player is signed in.
     */
    public boolean m() {
        return false;
    }

    /**
     * The signed-in games client: there is none.
     */
    public c l() {
        return null;
    }
}
