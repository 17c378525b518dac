/*
 * Works through each choice on the settings screen and checks both where it is stored and where it
 * takes effect. Sound goes to the preferences and the selected button's background. Animation
 * speed goes to the shared GameHolder's layout, and the card back to holder.cardBack. The
 * background goes to this screen and, after onResume, to the welcome screen. Native graphics mode
 * lets the card back's pixels be read.
 */
package com.garlevan.callbreak.whist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.GridView;

import com.garlevan.callbreak.whist.gameplay.GameView;
import com.garlevan.callbreak.whist.support.GameHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @Test
    public void savesAndAppliesEachChoice() {
        WelcomeActivity welcome = TestApp.start();
        welcome.findViewById(R.id.settinsButton).performClick();
        SettingsActivity settings = TestApp.next(welcome, SettingsActivity.class);
        GameHolder holder = GameView.getGameHolder();

        settings.findViewById(R.id.silentButton).performClick();
        // Each fallback is the opposite of the expected value, so the check fails if the click
        // stored nothing.
        assertEquals("false", PreferenceHelper.getString(settings, SettingsActivity.soundKey, "true"));
        assertEquals(R.drawable.settings_selected,
                shadowOf(settings.findViewById(R.id.silentButton).getBackground()).getCreatedFromResId());
        settings.findViewById(R.id.fullSoundButton).performClick();
        assertEquals("true", PreferenceHelper.getString(settings, SettingsActivity.soundKey, "false"));

        settings.findViewById(R.id.fastButton).performClick();
        // Fast is stored as its display string and also applied at once as speed 30; slow gives
        // 50.
        assertEquals(settings.getString(R.string.fast),
                PreferenceHelper.getString(settings, SettingsActivity.animationSpeedKey, ""));
        assertEquals(30, holder.screenLayout.animationSpeed);
        settings.findViewById(R.id.slowButton).performClick();
        assertEquals(50, holder.screenLayout.animationSpeed);

        GridView backs = settings.findViewById(R.id.cardback_gridview);
        // Clicks the third card back, at position 2; it is stored by name, and the holder's bitmap
        // changes to it, as the colour of its centre pixel shows.
        backs.performItemClick(backs.getChildAt(2), 2, 0);
        assertEquals("card_back2", PreferenceHelper.getString(settings, "card_back", ""));
        Bitmap back = holder.cardBack;
        assertEquals(Color.parseColor("#2E7D32"), back.getPixel(back.getWidth() / 2, back.getHeight() / 2));

        GridView backgrounds = settings.findViewById(R.id.background_gridview);
        // Position 1 stores background1 and repaints this screen's scroll parent with it.
        backgrounds.performItemClick(backgrounds.getChildAt(1), 1, 0);
        assertEquals("background1", PreferenceHelper.getString(settings, "background", ""));
        assertEquals(R.drawable.background1,
                shadowOf(settings.findViewById(R.id.scrollParentView).getBackground()).getCreatedFromResId());

        // Back on the welcome screen, which checks the background again when it resumes.
        welcome.onResume();
        assertEquals(R.drawable.background1,
                shadowOf(welcome.findViewById(R.id.welcomeLayout).getBackground()).getCreatedFromResId());
    }
}
