package com.garlevan.callbreak.whist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as the system would: the launcher screen first, the main looper while the app's
 * own threads work, and each screen that the app asks for.
 */
public final class TestApp {

    private TestApp() {
    }

    /**
     * Lets the loading screen load the cards and returns the screen that it opens.
     */
    public static WelcomeActivity start() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        return next(loading, WelcomeActivity.class);
    }

    /**
     * Starts the app and opens a game from the welcome screen's Play button.
     */
    public static GameActivity startGame() {
        WelcomeActivity welcome = start();
        welcome.findViewById(R.id.play_button).performClick();
        return next(welcome, GameActivity.class);
    }

    /**
     * Runs the main looper, 20 ms at a time, until the condition holds.
     */
    public static void idleUntil(BooleanSupplier condition, String what) {
        // This tries 1000 rounds of 20 ms, about 20 s, before failing.
        for (int i = 0; i < 1000; i++) {
            // A condition that already holds returns before any wait.
            if (condition.getAsBoolean())
                return;
            try {
                // The real sleep lets the app's own threads work, and idleFor then runs what they
                // posted.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Waits for the screen that the activity starts next and creates it.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // This is a one-element array because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null,
                type.getSimpleName());
        // The assertion fails if the app opened a different screen from the one expected.
        if (!type.getName().equals(next[0].getComponent().getClassName()))
            throw new AssertionError("started " + next[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next[0]).setup().get();
        // This runs what the new screen posted while it was created.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
