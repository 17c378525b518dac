package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games sign-in helper activity: Play services are not on this device, so
 * sign-in never succeeds.
 */
public abstract class BaseGameActivity extends Activity {

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    public boolean isSignedIn() {
        return false;
    }

    /**
     * The signed-in games client: there is none.
     */
    public GoogleApiClient getApiClient() {
        return null;
    }
}
