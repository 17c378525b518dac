/*
 * Holds a Play Games API client in static state and sends leaderboard scores through it. setClient
 * must be called with a connected client first; otherwise each submission is logged and dropped.
 */
package com.garlevan.callbreak.whist.support;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

public class ScoreSubmitter {

    private static BaseGameActivity helper;
    private static GoogleApiClient client;

    public static void setHelper(BaseGameActivity helper) {
        ScoreSubmitter.helper = helper;
    }

    public static void setClient(GoogleApiClient client) {
        ScoreSubmitter.client = client;
    }

    public static void submitScore(String leaderboardId, long score) {
        // Scores are sent only when the client is connected; none are queued for a later try.
        if(client != null && client.isConnected()) {
            Games.Leaderboards.submitScore(client, leaderboardId, score);

        } else {
            Log.e("GameFinished ", "submitScore not connected");
        }
    }
}
