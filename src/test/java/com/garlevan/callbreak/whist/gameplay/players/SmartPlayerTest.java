/*
 * Exercises SmartPlayer over many seeded random deals. Bids must lie between 0 and the hand size.
 * Each chosen card must come from the hand, leave it, and follow the suit led whenever the hand
 * holds that suit. GameView keeps static state, the game holder and the played cards by suit, so
 * it is reset in setUp and before every deal of the play test.
 */
package com.garlevan.callbreak.whist.gameplay.players;

import static org.junit.Assert.*;

import com.garlevan.callbreak.whist.cards.Card;
import com.garlevan.callbreak.whist.gameplay.GameView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class SmartPlayerTest {

    /**
     * One fixed-seed Random drives shuffles, seats, hand sizes and played cards, so a failing run
     * repeats.
     */
    private final Random random = new Random(42);
    private final List<Card> deck = new ArrayList<>();

    @Before
    public void setUp() {
        GameView.initGameHolder();
    }

    /** Deals a hand of 1 to 13 cards from a shuffled deck; the rest of the deck stays in deck. */
    private SmartPlayer deal() {
        deck.clear();
        for (int code = 0; code < 52; code++)
            deck.add(new Card((code / 13 + 1) * 100 + code % 13 + 2));
        Collections.shuffle(deck, random);
        SmartPlayer player = new SmartPlayer(random.nextInt(4));
        for (int n = random.nextInt(13) + 1; n > 0; n--)
            player.addCard(deck.remove(0));
        return player;
    }

    /** Records a card as played, as the game does after each card of a trick. */
    private static void seen(Card card) {
        // The suit's list is created on its first played card.
        GameView.getSuitToPlayedCards().computeIfAbsent(card.getSuit(), s -> new ArrayList<>()).add(card);
    }

    @Test
    public void bidIsBetweenZeroAndHandSize() {
        for (int i = 0; i < 200; i++) {
            SmartPlayer player = deal();
            int size = player.getHand().size();
            int bid = player.chooseBid(4, size, random.nextInt(4));
            assertTrue(bid + " bid with " + player.getHand(), bid >= 0 && bid <= size);
        }
    }

    @Test
    public void playsACardOfItsHandThatFollowsSuit() {
        // plays only advances in the inner loop, so deals continue until at least 45 cards have
        // been chosen.
        for (int plays = 0; plays < 45; ) {
            GameView.initGameHolder();
            SmartPlayer player = deal();
            player.setBidTarget(player.chooseBid(4, player.getHand().size(), random.nextInt(4)));
            for (int trick = 0; trick < 4 && !player.getHand().isEmpty(); trick++, plays++) {
                // Zero to three cards already on the table are taken from the undealt deck. When
                // none are taken, suitLed is -1 and the player leads.
                List<Card> played = new ArrayList<>(deck.subList(0, random.nextInt(4)));
                deck.removeAll(played);
                played.forEach(SmartPlayerTest::seen);
                int suitLed = played.isEmpty() ? -1 : played.get(0).getSuit();
                // Copied before the call, because chooseCard removes the card from the live hand.
                List<Card> hand = new ArrayList<>(player.getHand());
                boolean holdsSuit = hand.stream().anyMatch(c -> c.getSuit() == suitLed);

                Card card = player.chooseCard(suitLed, 4, played);

                assertTrue(card + " not in " + hand, hand.contains(card));
                assertFalse(player.getHand().contains(card));
                assertEquals(hand.size() - 1, player.getHand().size());
                // When the hand lacks the suit led, any card of the hand is allowed.
                if (holdsSuit)
                    assertEquals(card + " from " + hand + " on " + played, suitLed, card.getSuit());
                seen(card);
                // Trick wins are credited at random, so the player meets a range of
                // tricks-versus-bid states.
                if (random.nextBoolean())
                    player.incrementTricksWon();
            }
        }
    }
}
