package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.c;

/**
 * Stand-in for Google Play Games: its API and scope tokens, and leaderboards that need a connected
 * client, which the stand-in client never is.
 */
public class Games {

    public static final Object API = new Object();

    public static final Object SCOPE_GAMES = new Object();

    public static class Leaderboards {

        public static Intent getLeaderboardIntent(c client, String leaderboardId) {
            if (client == null || !client.d())
                throw new IllegalStateException("GoogleApiClient is not connected");
            return new Intent();
        }
    }
}
