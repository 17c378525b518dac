/*
 * Runs the results screen that follows each round without playing any cards. Each check appends
 * one round's scores to the shared GameHolder, advances roundIndex and builds GameStatsActivity
 * with the bid extra. Mid-game, the screen shows each seat's result, shows the missed-bid and
 * bonus notices at most once each, and offers Continue, which deals one card fewer. At the last
 * round it shows a win, draw or loss picture and counts the result. After a win it may raise the
 * rate dialog or the share dialog.
 */
package com.garlevan.callbreak.whist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevan.callbreak.whist.gameplay.GameView;
import com.garlevan.callbreak.whist.support.GameHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RoundResultsTest {

    private WelcomeActivity welcome;
    private GameHolder holder;

    /**
     * Each test starts from a fresh welcome screen and a game opened from Play, so
     * GameView.getGameHolder() returns that game's holder.
     */
    @Before
    public void startGame() {
        welcome = TestApp.start();
        welcome.findViewById(R.id.play_button).performClick();
        holder = GameView.getGameHolder();
    }

    /**
     * The results screen as GameView opens it after a round: the round scored, the bid passed on.
     */
    private GameStatsActivity endRound(int bid, int... scores) {
        // Adds the scores and moves the index before the screen is built, because the screen reads
        // both when it is set up.
        holder.roundScores.add(scores);
        holder.roundIndex++;
        return Robolectric.buildActivity(GameStatsActivity.class,
                new Intent(welcome, GameStatsActivity.class).putExtra("bid", bid)).setup().get();
    }

    private static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.messageView)).getText().toString();
    }

    @Test
    public void midGameShowsEachNoticeOnceAndContinuesWithOneCardFewer() {
        // Scores are in seat order starting with you, so you took 0 hands against a bid of 2; the
        // left seat's 7 shows, and the buttons stay hidden while the notice is up.
        GameStatsActivity stats = endRound(2, 0, 7, 5, 0);
        assertEquals("7", ((TextView) stats.findViewById(R.id.leftid)).getText().toString());
        assertEquals(View.INVISIBLE, stats.findViewById(R.id.linearLayoutButtons).getVisibility());
        Dialog missed = ShadowDialog.getLatestDialog();
        assertTrue(text(missed).contains("couldn't make exactly 2 hands"));
        missed.findViewById(R.id.button1).performClick();
        // After the missed-bid notice is dismissed, its stored counter reads 1.
        assertEquals(1, (int) PreferenceHelper.getInteger(stats, GameHolder.missedHandsKey, 0));

        stats.findViewById(R.id.continue_button).performClick();
        GameActivity game = TestApp.next(stats, GameActivity.class);
        // The second round deals 12 cards to each seat, one fewer than the 13 of the first round.
        assertEquals(12, ((GameView) game.findViewById(R.id.gameViewActivity)).getTotalHandsForCurrentRound());

        stats = endRound(3, 8, 0, 0, 6);
        Dialog bonus = ShadowDialog.getLatestDialog();
        assertNotSame(missed, bonus);
        // With a bid of 3 and 8 hands taken, the 5 hands over the bid count as a bonus: 5 + 3 = 8,
        // which youid shows.
        assertTrue(text(bonus).contains("5(bonus) + 3(bid) = 8 points"));
        bonus.findViewById(R.id.button1).performClick();
        assertEquals("8", ((TextView) stats.findViewById(R.id.youid)).getText().toString());

        // Another missed bid and another bonus open no new dialog; the latest is still the bonus
        // notice.
        endRound(1, 0, 6, 0, 0);
        endRound(1, 6, 0, 0, 0);
        assertSame(bonus, ShadowDialog.getLatestDialog());
    }

    private GameStatsActivity endGame(int you, int left, int top, int right) {
        // Setting the index to totalRounds - 1 means endRound's increment leaves it at
        // totalRounds, so this is the final round and is scored only from these hands.
        holder.roundIndex = holder.totalRounds - 1;
        holder.roundScores.clear();
        return endRound(0, you, left, top, right);
    }

    /**
     * Checks the final-round layout, with the status picture shown and Continue hidden, and
     * returns the drawable resource the picture came from.
     */
    private static int shown(GameStatsActivity stats) {
        ImageView status = stats.findViewById(R.id.status_view);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(View.INVISIBLE, stats.findViewById(R.id.continue_button).getVisibility());
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void gameEndShowsAndCountsTheResult() {
        // 9 beats the best other score of 8, so it is a win; a tie at 9 with the left seat is a
        // draw; 8 against 9 is a loss.
        GameStatsActivity won = endGame(9, 8, 0, 6);
        assertEquals(R.drawable.winner, shown(won));
        assertEquals(R.drawable.draw, shown(endGame(9, 9, 0, 6)));
        GameStatsActivity lost = endGame(8, 9, 0, 6);
        assertEquals(R.drawable.looser, shown(lost));
        // Each result counter went up once, and statTotal counts all three games.
        for (String counter : new String[] {GameStatsActivity.resultWin, GameStatsActivity.resultLose,
                GameStatsActivity.resultDraw})
            assertEquals(1, (int) PreferenceHelper.getInteger(won, counter, 0));
        assertEquals(3, (int) PreferenceHelper.getInteger(won, GameStatsActivity.statTotal, 0));

        lost.findViewById(R.id.main_menu_button).performClick();
        assertTrue(lost.isFinishing());

        // New game resets the holder to index 0 with no scores, and a full 13 cards are dealt
        // again.
        won.findViewById(R.id.new_game_button).performClick();
        GameActivity game = TestApp.next(won, GameActivity.class);
        assertEquals(0, GameView.getGameHolder().roundIndex);
        assertTrue(GameView.getGameHolder().roundScores.isEmpty());
        assertEquals(13, ((GameView) game.findViewById(R.id.gameViewActivity)).getTotalHandsForCurrentRound());
    }

    @Test
    public void aWinPromptsToRateOnceDueThenToShare() {
        // Backdating the install three days and storing five games makes the rate prompt due at
        // the next win.
        welcome.getSharedPreferences(PreferenceHelper.prefsName, 0).edit()
                .putLong("install_date", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L).commit();
        PreferenceHelper.putInteger(welcome, GameStatsActivity.statTotal, 5);
        AppRater.recordLaunch(welcome);

        GameStatsActivity won = endGame(9, 8, 0, 6);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.ratenow).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.garlevan.callbreak.whist",
                shadowOf(won).getNextStartedActivity().getDataString());
        // Once rate-now is pressed, the rate prompt is no longer due.
        assertNull(AppRater.getRatePrompt(0, 0, 0, 0, 0, 0, 0, welcome, null));

        // With rating done, five stored wins make the next win show the share dialog instead.
        PreferenceHelper.putInteger(welcome, GameStatsActivity.resultWin, 5);
        won = endGame(9, 8, 0, 6);
        Dialog share = ShadowDialog.getLatestDialog();
        assertNotSame(rate, share);
        assertTrue(text(share).startsWith(won.getString(R.string.shareDialogTitle)));
        share.findViewById(R.id.button1).performClick();
        // The share button starts a chooser. The Intent it wraps carries text that ends with a
        // referrer tag for a self win, and SHARED_APP becomes 1.
        Intent sent = shadowOf(won).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("&referrer=utm_source%3Dself_win"));
        assertEquals(1, (int) PreferenceHelper.getInteger(won, "SHARED_APP", 0));
    }
}
