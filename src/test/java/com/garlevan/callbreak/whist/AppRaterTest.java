/*
 * Checks AppRater's two prompts against stored counters. The rate prompt depends on the games
 * played, the time since install and the opt-out flag. The share dialog depends on the win count,
 * with wider spacing once SHARED_APP is set.
 */
package com.garlevan.callbreak.whist;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;

import com.garlevan.callbreak.whist.support.GenericDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Records a launch, then asks for the prompt with every score at zero; a null result means the
     * prompt is not due.
     */
    private static String prompt(Context ctx) {
        AppRater.recordLaunch(ctx);
        return AppRater.getRatePrompt(0, 0, 0, 0, 0, 0, 0, ctx, null);
    }

    @Test
    public void ratePromptNeedsFiveGamesTwoDaysAndNoOptOut() {
        Context ctx = RuntimeEnvironment.getApplication();
        PreferenceHelper.putInteger(ctx, GameStatsActivity.statTotal, 5);
        assertNull("on the day of install", prompt(ctx));

        // Backdates the install by three days, so the game count and the opt-out alone decide the
        // checks that follow.
        PreferenceHelper.putLong(ctx, "install_date", System.currentTimeMillis() - 3 * DAY);
        assertEquals("rateshown", prompt(ctx));

        PreferenceHelper.putInteger(ctx, GameStatsActivity.statTotal, 4);
        assertNull("after four games", prompt(ctx));

        PreferenceHelper.putInteger(ctx, GameStatsActivity.statTotal, 5);
        AppRater.setOptOut(ctx, true);
        assertNull("opted out", prompt(ctx));
        AppRater.setOptOut(ctx, false);
    }

    @Test
    public void sharePromptAtEveryFifthWinThenEveryTenthOnceShared() {
        WelcomeActivity welcome = TestApp.start();
        for (int wins : new int[]{1, 4, 6})
            assertFalse(wins + " wins", shareDue(welcome, wins));
        assertTrue(shareDue(welcome, 5));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GenericDialog && dialog.isShowing());
        // Ten wins is also a multiple of five, so before any sharing the dialog is due again.
        assertTrue(shareDue(welcome, 10));

        PreferenceHelper.putInteger(welcome, "SHARED_APP", 1);
        assertFalse("5 wins after sharing", shareDue(welcome, 5));
        assertTrue("10 wins after sharing", shareDue(welcome, 10));
    }

    /**
     * Stores the win count that showShareDialogIfDue reads and returns whether it showed the
     * dialog.
     */
    private static boolean shareDue(WelcomeActivity welcome, int wins) {
        PreferenceHelper.putInteger(welcome, GameStatsActivity.resultWin, wins);
        return AppRater.showShareDialogIfDue(welcome, null);
    }
}
