package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play Games: its API and scope tokens, and leaderboards and score submission
 * that need a connected client, which the stand-in client never is.
 */
public class Games {

    public static final Object API = new Object();

    public static final Object SCOPE_GAMES = new Object();

    public static class Leaderboards {

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            if (client == null || !client.isConnected())
                throw new IllegalStateException("GoogleApiClient is not connected");
            return new Intent();
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            if (client == null || !client.isConnected())
                throw new IllegalStateException("GoogleApiClient is not connected");
        }
    }
}
