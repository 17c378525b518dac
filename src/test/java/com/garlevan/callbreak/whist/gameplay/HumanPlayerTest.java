/*
 * Checks the human player's blocking choices against a live GameView. chooseCard and chooseBid run
 * on the common pool through CompletableFuture and wait on the view's ResponseSlot. The test waits
 * with TestApp.idleUntil until that slot is ready, then answers with a touch or submitBid. It
 * checks that a refused or missing answer leaves the player waiting.
 */
package com.garlevan.callbreak.whist.gameplay;

import static org.junit.Assert.*;

import com.garlevan.callbreak.whist.R;
import com.garlevan.callbreak.whist.TestApp;
import com.garlevan.callbreak.whist.cards.Card;
import com.garlevan.callbreak.whist.gameplay.players.BasePlayer;
import com.garlevan.callbreak.whist.support.ScreenLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HumanPlayerTest {

    @Test
    public void refusesACardThatDoesNotFollowSuit() throws Exception {
        GameView view = TestApp.startGame().findViewById(R.id.gameViewActivity);
        BasePlayer human = view.players.get(0);
        ScreenLayout layout = GameView.getGameHolder().screenLayout;
        // Only the legal card can follow the led card 110, since the off-suit card is the one
        // refused below.
        Card legal = new Card(105), offSuit = new Card(307);
        for (Card card : new Card[]{legal, offSuit}) {
            human.addCard(card);
            card.loadCardImage(layout.cardWidth, layout.cardHeight);
        }
        // Laid out as a frame draws them: the off-suit card overlaps the legal one and is on top.
        human.layoutHand(0, layout);
        // A point just inside the off-suit card's corner also falls inside the legal card, so a
        // touch there must pick the top card.
        assertTrue(legal.contains(offSuit.getX() + 1, offSuit.getY() + 1));

        // The call blocks until the view answers, so it must run off the test thread. Here suit 1
        // is led and one card, 110, is already on the table.
        CompletableFuture<Card> played = CompletableFuture.supplyAsync(
                () -> human.chooseCard(1, 4, Collections.singletonList(new Card(110))));
        ResponseSlot slot = view.getCardPlayResponse();
        TestApp.idleUntil(slot::isReady, "the human's turn");
        view.onTouchDown(offSuit.getX() + 1, offSuit.getY() + 1);
        // The touch hands the top card to the slot. The player then refuses it and offers the turn
        // again, so the future stays unfinished.
        assertSame("the card on top was not taken", offSuit, slot.getValue());
        TestApp.idleUntil(slot::isReady, "the turn offered again");
        assertFalse("the off-suit card was played", played.isDone());

        view.onTouchDown(legal.getX() + 1, legal.getY() + 1);
        assertSame(legal, played.get(5, TimeUnit.SECONDS));
        // Only the played card leaves the hand.
        assertEquals(Collections.singletonList(offSuit), human.getHand());
    }

    @Test
    public void bidLiftsTheHandAndOutlastsAStrayWakeUp() throws Exception {
        GameView view = TestApp.startGame().findViewById(R.id.gameViewActivity);
        BasePlayer human = view.players.get(0);
        ScreenLayout layout = GameView.getGameHolder().screenLayout;
        human.addCard(new Card(105));

        CompletableFuture<Integer> bid = CompletableFuture.supplyAsync(() -> human.chooseBid(4, 1, 0));
        ResponseSlot slot = view.getHandsBidResponse();
        TestApp.idleUntil(slot::isReady, "the human's bid");
        human.layoutHand(0, layout);
        // While the bid is open, the hand is laid out higher than a card's height above the bottom
        // of the screen.
        assertTrue("the hand is not lifted", human.getHand().get(0).getY() < layout.screenHeight - layout.cardHeight);

        // A notifyAll with no answer in the slot acts like a spurious wake-up; the waiting bid
        // must go back to waiting.
        synchronized (slot) {
            slot.notifyAll();
        }
        // Gives the woken thread time to finish if it wrongly took the wake-up as a bid.
        Thread.sleep(200);
        assertFalse("a stray wake-up ended the bid", bid.isDone());
        view.submitBid(1);
        assertEquals(1, (int) bid.get(5, TimeUnit.SECONDS));
    }
}
