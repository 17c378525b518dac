package com.google.android.gms.games;

import com.google.android.gms.common.api.c;

/**
 * Stand-in for Google Play Games' score submission, which needs a connected client; the stand-in
 * client never is.
 */
public class b_2 {

    public static final Leaderboards j = new Leaderboards();

    public static class Leaderboards {

        public void a(c client, String leaderboardId, long score) {
            if (client == null || !client.d())
                throw new IllegalStateException("GoogleApiClient is not connected");
        }
    }
}
