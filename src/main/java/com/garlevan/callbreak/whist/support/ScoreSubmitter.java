package com.garlevan.callbreak.whist.support;

import android.util.Log;

import com.google.android.gms.games.b_2;

/**
 * Holds a static games client; scores are only sent while it is connected.
 */
public class ScoreSubmitter {

    private static com.google.a.a.a.a helper;
    private static com.google.android.gms.common.api.c client;

    public static void setHelper(com.google.a.a.a.a helper) {
        ScoreSubmitter.helper = helper;
    }

    public static void setClient(com.google.android.gms.common.api.c client) {
        ScoreSubmitter.client = client;
    }

    /**
     * When not connected the score is dropped with a log entry, not queued.
     */
    public static void submitScore(String leaderboardId, long score) {
        if(client != null && client.d()) {
            b_2.j.a(client, leaderboardId, score);

        } else {
            Log.e("GameFinished ", "submitScore not connected");
        }
    }
}
