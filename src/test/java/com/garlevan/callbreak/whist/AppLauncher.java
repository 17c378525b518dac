package com.garlevan.callbreak.whist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the launcher would, in Robolectric on a landscape screen: the loading screen
 * loads the cards and opens the welcome screen, whose buttons are printed and whose picture is
 * written to target/welcome.png. Run with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.garlevan.callbreak.whist");
        // The launcher screen is found the way the system finds it, from the manifest, instead of
        // being named here.
        String launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo.name;
        Activity loading = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
        System.out.println("Screen: " + loading.getClass().getSimpleName());

        // The loading task runs on a background thread; its progress and its end reach the main
        // looper, which runs here until the next screen is asked for.
        Intent next = null;
        // This tries at most 300 rounds of 50 ms, about 15 s, before failing.
        for (int i = 0; i < 300 && next == null; i++) {
            // The real sleep lets the loading thread work, and idleFor then runs what it posted to
            // the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(loading).getNextStartedActivity();
        }
        if (next == null)
            throw new IllegalStateException("the loading screen opened no other screen");

        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // This runs what the new screen posted while it was created, before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printButtons(screen.getWindow().getDecorView());

        View root = screen.getWindow().getDecorView();
        // setup() has laid out the decor view, so its size is not zero, which createBitmap would
        // reject.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The picture is named after the screen, such as WelcomeActivity.png. FileOutputStream
        // creates no folder, so target must exist.
        File png = new File("target", screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Every group is walked, even a hidden one, so a visible button inside a hidden group is still
     * printed.
     */
    private static void printButtons(View view) {
        if (view instanceof Button && view.getVisibility() == View.VISIBLE)
            System.out.println("  button: " + ((Button) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printButtons(((ViewGroup) view).getChildAt(i));
    }
}
