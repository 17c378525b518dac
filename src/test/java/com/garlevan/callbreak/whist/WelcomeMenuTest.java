/*
 * Drives the welcome screen's buttons under Robolectric and checks what each one starts or shows.
 * It also follows the back key through the exit screen. The test runs with Play services
 * unavailable, so the leaderboard button only shows a message dialog. Each click is checked
 * through the next activity recorded on the welcome activity's shadow.
 */
package com.garlevan.callbreak.whist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlevan.callbreak.whist.support.UiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeMenuTest {

    @Test
    public void shareLeaderboardMoreAppsAndFeedback() {
        WelcomeActivity welcome = TestApp.start();

        welcome.findViewById(R.id.share_button).performClick();
        // The started intent wraps the send intent in its EXTRA_INTENT extra, as a chooser does,
        // so the action and text are read from that inner intent.
        Intent share = shadowOf(welcome).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the share string, a " -- " separator line and the store link, with
        // the self referrer URL-encoded in it.
        assertEquals(welcome.getString(R.string.shareString)
                        + "\n -- \nhttps://play.google.com/store/apps/details?id=com.garlevan.callbreak.whist&referrer=utm_source%3Dself",
                share.getStringExtra(Intent.EXTRA_TEXT));

        welcome.findViewById(R.id.leaderboard).performClick();
        assertEquals(welcome.getString(R.string.nogoogleplayservice),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageView)).getText().toString());
        // Without Play services the leaderboard only shows a dialog; no activity may be started.
        assertNull(shadowOf(welcome).getNextStartedActivity());

        welcome.findViewById(R.id.moreAppsButton).performClick();
        assertEquals("market://search?q=pub:ExampleStudio", shadowOf(welcome).getNextStartedActivity().getDataString());

        welcome.findViewById(R.id.feedbackButton).performClick();
        Intent mail = shadowOf(welcome).getNextStartedActivity();
        assertArrayEquals(new String[] {"feedback@developer.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(welcome.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void backOpensTheExitScreen() {
        WelcomeActivity welcome = TestApp.start();

        welcome.onBackPressed();
        ExitActivity exit = TestApp.next(welcome, ExitActivity.class);
        ViewGroup adContainer = exit.findViewById(R.id.exitAdContainer);
        // The exit screen puts the view from UiHelper.getContentAdView as the first child of its
        // ad container.
        assertSame(UiHelper.getContentAdView(exit), adContainer.getChildAt(0));
        exit.findViewById(R.id.stayButton).performClick();
        // Stay closes only the exit screen and leaves the welcome screen running.
        assertTrue(exit.isFinishing());
        assertFalse(welcome.isFinishing());

        welcome.onBackPressed();
        exit = TestApp.next(welcome, ExitActivity.class);
        // This container belongs to the first exit screen; once a second exit screen opens, the ad
        // view is no longer in it.
        assertEquals(0, adContainer.getChildCount());
        exit.findViewById(R.id.exitButton).performClick();
        assertTrue(exit.isFinishing());
        // Exit finishes the welcome screen as well as the exit screen.
        assertTrue(welcome.isFinishing());
    }
}
