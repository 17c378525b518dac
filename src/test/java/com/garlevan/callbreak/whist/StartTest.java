/*
 * Checks the loading screen at the default test size and in portrait. At the default size it fills
 * the progress bar and prepares the card back, sounds and paints in the shared GameHolder, then
 * opens the welcome screen. In portrait it opens nothing and leaves the progress at 0.
 */
package com.garlevan.callbreak.whist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garlevan.callbreak.whist.gameplay.GameView;
import com.garlevan.callbreak.whist.support.GameHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void loadsTheCardsAndOpensTheWelcomeScreen() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        TestApp.next(loading, WelcomeActivity.class);

        assertTrue(loading.isFinishing());
        assertEquals(100, loading.getProgressBar().getProgress());
        GameHolder holder = GameView.getGameHolder();
        assertEquals(800, holder.screenLayout.screenWidth);
        // Each card is one eleventh of the 800 wide screen: 800 / 11 = 72 pixels.
        assertEquals(800 / 11, holder.cardBack.getWidth());
        assertNotNull(holder.soundPool);
        assertNotNull(holder.whitePaint);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-port")
    public void waitsForALandscapeSize() throws InterruptedException {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The real sleep lets the background work run, and the looper then runs two seconds of
        // clock, yet no screen is started.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNull(shadowOf(loading).getNextStartedActivity());
        assertEquals(0, loading.getProgressBar().getProgress());
    }
}
