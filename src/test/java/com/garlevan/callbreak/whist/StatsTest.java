/*
 * Opens the stats screen from the welcome screen, draws its chart view into a bitmap and counts
 * the pure green, red, yellow and white pixels. The bars are therefore compared by area and not by
 * drawing calls. With no games, only the white text appears. With 4 wins, 2 losses and 1 draw,
 * each bar's area is about twice that of the next.
 */
package com.garlevan.callbreak.whist;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.garlevan.callbreak.whist.stats.StatsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatsTest {

    /**
     * Counts the pixels of each colour in the chart as the screen draws it: green, red, yellow.
     */
    private static int[] openStats(WelcomeActivity welcome) {
        welcome.findViewById(R.id.statsButton).performClick();
        StatsActivity stats = TestApp.next(welcome, StatsActivity.class);
        // The activity's content view is the GraphicalView itself, set without a layout around it.
        View chart = ((ViewGroup) stats.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(chart instanceof GraphicalView);
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        // The fourth count, white, is the text colour; drawsNoBarBeforeAnyGame compares only the
        // first three.
        int[] counts = new int[4];
        int[] colours = {Color.GREEN, Color.RED, Color.YELLOW, Color.WHITE};
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                for (int c = 0; c < colours.length; c++)
                    if (bitmap.getPixel(x, y) == colours[c])
                        counts[c]++;
        return counts;
    }

    @Test
    public void drawsNoBarBeforeAnyGame() {
        int[] counts = openStats(TestApp.start());
        assertArrayEquals(new int[] {0, 0, 0}, java.util.Arrays.copyOf(counts, 3));
        assertTrue("the title", counts[3] > 0);
    }

    @Test
    public void drawsWonLostAndDrawnGamesSizedByTheirCounts() {
        WelcomeActivity welcome = TestApp.start();
        PreferenceHelper.putInteger(welcome, GameStatsActivity.resultWin, 4);
        PreferenceHelper.putInteger(welcome, GameStatsActivity.resultLose, 2);
        PreferenceHelper.putInteger(welcome, GameStatsActivity.resultDraw, 1);
        PreferenceHelper.putInteger(welcome, GameStatsActivity.statTotal, 7);
        int[] counts = openStats(welcome);

        // The bars share a width and a bottom, so area follows value: 4/2 = 2 and 2/1 = 2, with
        // 0.1 allowed for edge pixels.
        assertEquals(2.0, counts[0] / (double) counts[1], 0.1);
        assertEquals(2.0, counts[1] / (double) counts[2], 0.1);
    }
}
