/*
 * Plays a one-card final round twice, end to end. The first game starts from the welcome screen
 * and the second from the results screen's new-game button. It checks the bid dialog, saved
 * preferences, round scores, and that the trump animation runs only the first time. startLastRound
 * must run before playCard, because the game and view fields carry the current GameActivity from
 * one to the other.
 */
package com.garlevan.callbreak.whist.gameplay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garlevan.callbreak.whist.GameActivity;
import com.garlevan.callbreak.whist.GameStatsActivity;
import com.garlevan.callbreak.whist.PreferenceHelper;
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

    private GameActivity game;
    private GameView view;

    /**
     * Opens the game from the given screen as its thirteenth round, one card each, and lets the
     * surface appear, which starts the game thread; returns the bid dialog.
     */
    private Dialog startLastRound(Activity from) {
        // Set on the shared holder before the activity starts, so the new game reads it.
        GameView.getGameHolder().roundIndex = 12;
        game = TestApp.next(from, GameActivity.class);
        view = game.findViewById(R.id.gameViewActivity);
        // Robolectric's fake surface holder reports an 800 by 480 surface; without this the game
        // thread never starts and no dialog appears.
        shadowOf(view).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 800, 480);
        // Requiring a showing dialog with bid button b0 separates the bid dialog from any other
        // latest dialog.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.b0) != null
                && ShadowDialog.getLatestDialog().isShowing(), "the bid dialog");
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Plays the human's card when asked and returns the results screen that the round ends on.
     */
    private GameStatsActivity playCard() {
        TestApp.idleUntil(() -> view.getCardPlayResponse().isReady(), "the human's turn");
        Card card = view.players.get(0).getHand().get(0);
        long now = SystemClock.uptimeMillis();
        // A raw ACTION_DOWN is sent through onTouchEvent, so the view's own touch dispatch is
        // exercised. With one card in hand, this play ends the round.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, card.getX() + 1, card.getY() + 1, 0));
        GameStatsActivity stats = TestApp.next(game, GameStatsActivity.class);
        assertTrue(view.players.get(0).getHand().isEmpty());
        return stats;
    }

    @Test
    public void playsTheLastRoundToTheResultsScreen() {
        WelcomeActivity welcome = TestApp.start();
        welcome.findViewById(R.id.play_button).performClick();
        Dialog bid = startLastRound(welcome);
        // With one card, a bid of 1 is offered but 2 is disabled.
        assertTrue(bid.findViewById(R.id.b1).isEnabled());
        assertFalse(bid.findViewById(R.id.b2).isEnabled());
        bid.findViewById(R.id.b1).performClick();
        bid.findViewById(R.id.ok_button).performClick();
        // OK brings up a second dialog. After it is dismissed, the exactHandsKey preference holds
        // 1.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotSame(bid, notice);
        notice.findViewById(R.id.button1).performClick();
        assertEquals(1, (int) PreferenceHelper.getInteger(game, GameHolder.exactHandsKey, 0));

        GameStatsActivity stats = playCard();
        assertEquals(1, (int) view.bids.get(0));
        int[] scores = GameView.getGameHolder().roundScores.get(0);
        for (int i = 0; i < 4; i++) {
            // No one may bid more than the one card dealt.
            assertTrue(view.bids.get(i) <= 1);
            // A player whose tricks equal their bid scores 5 plus the bid, otherwise 0. For
            // example, bid 1 and won 1 gives 6, and bid 0 and won 0 gives 5.
            assertEquals(view.tricksWon.get(i).equals(view.bids.get(i)) ? 5 + view.bids.get(i) : 0, scores[i]);
        }
        // The first game runs the trump animation once and records that in preferences.
        assertEquals(1, shadowOf(game.<View>findViewById(R.id.trumpLayout)).getAnimations().size());
        assertEquals(1, (int) PreferenceHelper.getInteger(game, GameHolder.trumpAnimationShownKey, 0));

        stats.findViewById(R.id.new_game_button).performClick();
        bid = startLastRound(stats);
        // Pressing OK with no bid chosen shows no further dialog and records a bid of 0.
        bid.findViewById(R.id.ok_button).performClick();
        assertSame(bid, ShadowDialog.getLatestDialog());
        playCard();
        assertEquals(0, (int) view.bids.get(0));
        // With the preference already set, the second game starts no trump animation.
        assertTrue(shadowOf(game.<View>findViewById(R.id.trumpLayout)).getAnimations().isEmpty());
    }
}
