/*
 * Drives the game screen's controls through one match. It covers the help dialog, the score table
 * built from holder.roundScores, the sound toggle and the back button's leave dialog. Two rounds
 * are added to the shared GameHolder before any button is pressed, so the table has totals to
 * show. The sound toggle is checked in the holder, in the stored preference and in the toast.
 */
package com.garlevan.callbreak.whist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garlevan.callbreak.whist.gameplay.GameView;
import com.garlevan.callbreak.whist.support.GameHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameControlsTest {

    /**
     * Reads the text of one cell; rows are counted from the table's first child, and the player
     * rows checked here start at row 1.
     */
    private static String cell(TableLayout table, int row, int column) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void helpScoresSoundAndLeavingTheMatch() {
        GameActivity game = TestApp.startGame();
        GameHolder holder = GameView.getGameHolder();
        // Column 1 sums each seat over both rounds: 8+7=15 for the first seat, 0+5=5, 6+0=6 and
        // 0+0=0.
        holder.roundScores.add(new int[] {8, 0, 6, 0});
        holder.roundScores.add(new int[] {7, 5, 0, 0});
        GameView view = game.findViewById(R.id.gameViewActivity);
        // Gives the game view's surface an 800 by 480 size, as the system reports when the surface
        // is laid out.
        shadowOf(view).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 800, 480);

        game.findViewById(R.id.helpButton).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        // The help message is shown with one leading space before the text.
        assertEquals(" " + game.getString(R.string.gamehelp),
                ((TextView) help.findViewById(R.id.messageView)).getText().toString());
        help.findViewById(R.id.button1).performClick();

        game.findViewById(R.id.scoresButton).performClick();
        TableLayout table = ShadowDialog.getLatestDialog().findViewById(R.id.score_table);
        assertEquals("You", cell(table, 1, 0));
        assertEquals("15", cell(table, 1, 1));
        assertEquals("5", cell(table, 2, 1));
        assertEquals("6", cell(table, 3, 1));
        assertEquals("0", cell(table, 4, 1));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();

        game.findViewById(R.id.soundButton).performClick();
        // Runs whatever the click left queued on the main looper before its results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(holder.soundEnabled);
        assertEquals("false", PreferenceHelper.getString(game, SettingsActivity.soundKey, "true"));
        assertEquals(game.getString(R.string.soundOff), ShadowToast.getTextOfLatestToast());
        game.findViewById(R.id.soundButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(holder.soundEnabled);
        assertEquals(game.getString(R.string.soundOn), ShadowToast.getTextOfLatestToast());

        game.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.matchexitString),
                ((TextView) leave.findViewById(R.id.messageView)).getText().toString());
        // button2 declines leaving, so the activity stays open; button1 below confirms it.
        leave.findViewById(R.id.button2).performClick();
        assertFalse(game.isFinishing());

        game.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertTrue(game.isFinishing());
        // Leaving must also stop the game's own thread, so the test waits until that thread has
        // ended.
        TestApp.idleUntil(() -> !view.gameThread.isAlive(), "the game thread to stop");
    }
}
