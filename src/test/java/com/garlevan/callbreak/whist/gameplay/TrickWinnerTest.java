/*
 * Checks determineTrickWinner on four-card tricks given as codes in play order; the result is the
 * index of the winning card. The hundreds give the suit, with suit 4 as trumps in these cases.
 */
package com.garlevan.callbreak.whist.gameplay;

import static org.junit.Assert.assertEquals;

import com.garlevan.callbreak.whist.R;
import com.garlevan.callbreak.whist.TestApp;
import com.garlevan.callbreak.whist.cards.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TrickWinnerTest {

    @Test
    public void highestTrumpElseHighestOfSuitLedWins() {
        GameView view = TestApp.startGame().findViewById(R.id.gameViewActivity);

        // All four cards are suit 1, and 112 at index 2 is the highest.
        assertEquals("highest of the suit led", 2, winner(view, 105, 109, 112, 103));
        assertEquals("off-suit cards never win", 0, winner(view, 105, 214, 313, 203));
        assertEquals("a low trump beats the suit led", 3, winner(view, 114, 113, 212, 402));
        assertEquals("the higher of two trumps", 1, winner(view, 110, 411, 114, 403));
        assertEquals("trump led", 2, winner(view, 405, 114, 409, 214));
    }

    private static int winner(GameView view, int... codes) {
        // Only the first four codes are used.
        Card[] trick = new Card[4];
        for (int i = 0; i < 4; i++)
            trick[i] = new Card(codes[i]);
        return view.determineTrickWinner(Arrays.asList(trick));
    }
}
