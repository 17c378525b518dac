/*
 * Holds the state common to every player: the hand, tricks won, the bid target, and a seat and
 * round that together pick one of four screen positions. Subclasses add cards with addCard, then
 * call getCardsBySuit, which builds a per-suit index once; from then on removeCard must be used so
 * the hand and the index stay in step. getPlayableCards applies the follow-suit rule, and the two
 * layout methods place the hand for drawing.
 */
package com.garlevan.callbreak.whist.gameplay.players;

import com.garlevan.callbreak.whist.cards.Card;
import com.garlevan.callbreak.whist.support.ScreenLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class BasePlayer implements PlayerStrategy {

    protected Random random = new Random(System.currentTimeMillis());
    protected List<Card> hand;
    protected int tricksWon = 0;
    protected int bidTarget;
    protected int seat, round;
    /**
     * Per-suit index built lazily by getCardsBySuit and null until first use; addCard does not
     * update it, so the hand must be complete before it is built.
     */
    Map<Integer, List<Card>> cardsBySuit;

    BasePlayer(int seat, int round) {
        this.seat = seat;
        this.round = round;
        hand = new ArrayList<>();
    }

    public List<Card> getPlayableCards(List<Card> cardsPlayed, int suitLed, int trumpSuit) {
        // A lead may be any card, so the hand list itself is returned rather than a filtered list.
        if (cardsPlayed == null || cardsPlayed.isEmpty()) return hand;
        List<Card> result = new ArrayList<>();
        for (Card card : hand) {
            if (card.getSuit() == suitLed)
                result.add(card);
        }
        // A hand with no card of the suit led may play anything, so the whole hand is returned;
        // otherwise only the cards of suitLed are returned.
        return result.size() > 0 ? result : hand;
    }

    public void incrementTricksWon() {
        tricksWon += 1;
    }

    public void setBidTarget(int bidTarget) {
        this.bidTarget = bidTarget;
    }

    public void addCard(Card c) {
        hand.add(c);
    }

    /**
     * The card must be filed under its suit in cardsBySuit, or the lookup yields null and the
     * remove throws. An emptied suit is dropped from the map so callers can test a void with
     * containsKey.
     */
    protected void removeCard(Card card, Map<Integer, List<Card>> cardsBySuit) {
        hand.remove(card);
        List<Card> cardOfSuit = cardsBySuit.get(card.getSuit());
        cardOfSuit.remove(card);
        if (cardOfSuit.isEmpty())
            cardsBySuit.remove(card.getSuit());
    }

    public int[] computeHandPosition(int playerSeat, ScreenLayout screenLayout) {
        // Adding round to seat rotates the screen position each round; e.g. seat 3 in round 2
        // gives 1. Position 0 is bottom centre, 1 sits sideSeatInset from the left edge, 2 is at
        // leftX near the top, and 3 mirrors 1 off the right edge.
        int playerOrder = (seat + round) % 4;
        int x = 0, y = 0;
        if (0 == playerOrder) {
            x = (screenLayout.screenWidth - screenLayout.cardWidth) / 2;
            y = screenLayout.screenHeight - screenLayout.cardHeight;
        }
        if (1 == playerOrder) {
            x = screenLayout.sideSeatInset;
            y = screenLayout.sideSeatY;
        }
        if (2 == playerOrder) {
            x = screenLayout.leftX;
            y = screenLayout.tinyPadding;
        }
        if (3 == playerOrder) {
            x = screenLayout.screenWidth - screenLayout.sideSeatInset - screenLayout.cardWidth;
            y = screenLayout.sideSeatY;
        }
        return new int[]{x, y};
    }

    protected Card getLowestCard() {
        // Starts from the last card and replaces it only on a strictly lower rank, so among tied
        // lowest ranks the earliest card wins unless the last card already has that rank; an empty
        // hand throws.
        Card result = hand.get(hand.size() - 1);
        for (Card card : hand) {
            if (card.getRank() < result.getRank())
                result = card;
        }
        return result;
    }

    public void layoutHand(int playerSeat, ScreenLayout screenLayout) {
        if (hand.size() == 0) return;
        int playerOrder = (seat + round) % 4;
        if (0 == playerOrder) {
            // Centres a row of cards laid edge to edge; e.g. width 1000, cardWidth 100 and 5 cards
            // give startX 250, placing the cards at 250 through 650.
            int startX = (screenLayout.screenWidth - hand.size() * screenLayout.cardWidth) / 2;

            int startY = screenLayout.screenHeight - screenLayout.cardHeight;
            int gap = screenLayout.cardWidth;
            for (Card card : hand) {
                card.setX(startX);
                card.setY(startY);
                startX += gap;
            }
        }

        // The other three positions stack every card on the single spot that computeHandPosition
        // returns for them.
        if (1 == playerOrder) {
            int startX = screenLayout.sideSeatInset;
            int startY = screenLayout.sideSeatY;
            for (Card card : hand) {
                card.setX(startX);
                card.setY(startY);
            }
        }
        if (2 == playerOrder) {
            int startX = screenLayout.leftX;
            int startY = screenLayout.tinyPadding;
            for (Card card : hand) {
                card.setX(startX);
                card.setY(startY);
            }
        }
        if (3 == playerOrder) {
            int startX = screenLayout.screenWidth - screenLayout.sideSeatInset - screenLayout.cardWidth;
            int startY = screenLayout.sideSeatY;
            for (Card card : hand) {
                card.setX(startX);
                card.setY(startY);
            }
        }
    }


    public List<Card> getHand() {
        return hand;
    }

    protected Map<Integer, List<Card>> getCardsBySuit() {
        // Built once from the current hand; each suit's list is sorted in reverse natural order,
        // so index 0 is the card the players treat as the highest.
        if (cardsBySuit == null) {
            cardsBySuit = new HashMap<>();
            for (Card c : hand) {
                List<Card> cards = cardsBySuit.get(c.getSuit());
                if (cards == null) {
                    cards = new ArrayList<>();
                    cardsBySuit.put(c.getSuit(), cards);
                }
                cards.add(c);
            }
            for (Map.Entry<Integer, List<Card>> entry : cardsBySuit.entrySet()) {
                Collections.sort(entry.getValue(), Collections.reverseOrder());
            }
        }
        return cardsBySuit;
    }
}
