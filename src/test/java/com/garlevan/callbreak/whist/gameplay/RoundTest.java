package com.garlevan.callbreak.whist.gameplay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import com.garlevan.callbreak.whist.GameActivity;
import com.garlevan.callbreak.whist.GameStatsActivity;
import com.garlevan.callbreak.whist.R;
import com.garlevan.callbreak.whist.TestApp;
import com.garlevan.callbreak.whist.WelcomeActivity;
import com.garlevan.callbreak.whist.cards.Card;
import com.garlevan.callbreak.whist.support.GameHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {

    @Test
    public void playsTheLastRoundToTheResultsScreen() {
        WelcomeActivity welcome = TestApp.start();
        welcome.findViewById(R.id.play_button).performClick();
        GameView.getGameHolder().roundIndex = 12;
        GameActivity game = TestApp.next(welcome, GameActivity.class);
        GameView view = game.findViewById(R.id.gameViewActivity);
        shadowOf(view).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 800, 480);

        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null, "the bid dialog");
        Dialog bid = ShadowDialog.getLatestDialog();
        assertTrue(bid.findViewById(R.id.b1).isEnabled());
        assertFalse(bid.findViewById(R.id.b2).isEnabled());
        bid.findViewById(R.id.b1).performClick();
        bid.findViewById(R.id.ok_button).performClick();
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != bid, "the exact-hands notice");
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.button1).performClick();
        assertEquals(1, GameHolder.exactHandsRecorded);

        Card card = view.players.get(0).getHand().get(0);
        TestApp.idleUntil(() -> view.getCardPlayResponse().isReady(), "the human's turn");
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, card.getX() + 1, card.getY() + 1, 0));
        GameStatsActivity stats = TestApp.next(game, GameStatsActivity.class);
        int[] scores = GameView.getGameHolder().roundScores.get(0);
        for (int i = 0; i < 4; i++)
            assertEquals(view.tricksWon.get(i).equals(view.bids.get(i)) ? 5 + view.bids.get(i) : 0, scores[i]);
    }
}
