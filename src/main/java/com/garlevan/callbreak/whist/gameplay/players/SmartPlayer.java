/*
 * Computer player that bids by counting likely winners and then plays to reach its bid, trying to
 * lose tricks once the bid is made. While bidding, each card it counts on is recorded in
 * reservedCards under its suit, so play can spend those cards to win tricks and keep them out of
 * discards. Card play reads the current trick, the cards already seen per suit from GameView, and
 * whether tricksWon has reached bidTarget, then either wins cheaply or sheds a card through
 * chooseFromList. Every played card is removed from both the reservations and the hand index.
 */
package com.garlevan.callbreak.whist.gameplay.players;

import com.garlevan.callbreak.whist.cards.Card;
import com.garlevan.callbreak.whist.gameplay.GameView;
import com.garlevan.callbreak.whist.support.UiHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SmartPlayer extends BasePlayer {

    /**
     * One list per suit 1 to 4, filled at construction so get never returns null for those suits;
     * lists keep the order cards were reserved in.
     */
    Map<Integer, List<Card>> reservedCards = new HashMap<>();
    Random rng = new Random();

    public SmartPlayer(int seat) {
        // Round is fixed at 0, so the screen position depends on seat alone.
        super(seat, 0);

        for (int i = 1; i <= 4; i++) {
            reservedCards.put(i, new LinkedList<Card>());
        }
    }

    // Reserves the high cards of the given suit that are counted on to win tricks; returns how many.
    private int reserveHighCards(int suit, Map<Integer, List<Card>> cardsBySuit, int tricksInHand, boolean leader) {
        int reservedCount = 0;
        if (cardsBySuit.containsKey(suit)) {
            List<Card> cards = cardsBySuit.get(suit);
            // Lists are highest first. With more than 8 tricks a top rank 14 counts; with 2 to 6
            // cards a second card of rank 13 also counts, a second rank 12 counts on a coin flip,
            // and a top 13 counts alone. E.g. 14, 13, 5 in a 13-trick hand reserves both top cards
            // and returns 2.
            if (tricksInHand > 8) {
                if (cards.get(0).getRank() == 14) {
                    reservedCards.get(suit).add(cards.get(0));
                    reservedCount++;
                }

                if (cards.size() > 1 && cards.size() <= 6) {
                    if (cards.get(0).getRank() == 14 && cards.get(1).getRank() == 13) {
                        reservedCount++;
                        reservedCards.get(suit).add(cards.get(1));
                    } else if (cards.get(0).getRank() == 14 && cards.get(1).getRank() == 12) {
                        if (rng.nextInt(2) == 0) {
                            reservedCards.get(suit).add(cards.get(1));
                            reservedCount++;
                        }
                    } else if (cards.get(0).getRank() == 13) {
                        reservedCount++;
                        reservedCards.get(suit).add(cards.get(0));
                    }
                }
            } else if (tricksInHand > 4) {
                if (cards.get(0).getRank() == 14)
                    reservedCount++;
                else if (cards.get(0).getRank() == 13) {
                    if (rng.nextInt(2) == 0)
                        reservedCount++;
                }
                if (reservedCount >= 1)
                    reservedCards.get(suit).add(cards.get(0));
            } else if (leader) {
                if (cards.get(0).getRank() == 14 || cards.get(0).getRank() == 13) {
                    reservedCount++;
                    reservedCards.get(suit).add(cards.get(0));
                }
            }
        }
        return reservedCount;
    }

    @Override
    public int chooseBid(int trumpSuit, int tricksInHand, int leaderSeat) {
        int suggestedBid = 0;
        try {
            // The bidder counts as the leader when leaderSeat equals its seat, which lets a bare ace or
            // king count even in a short hand.
            boolean leader = (leaderSeat == seat);
            Map<Integer, List<Card>> cardsBySuit = getCardsBySuit();
            for (int i = 1; i <= 4; i++) {
                // The trump suit is skipped in this loop and counted apart below.
                if (i != trumpSuit)
                    suggestedBid += reserveHighCards(i, cardsBySuit, tricksInHand, leader);
            }
            // Length of the shortest non-trump suit, forced to 0 when any of them is void; it
            // decides below how many extra trumps are expected to win once that suit runs out.
            int minimumCards = Integer.MAX_VALUE;
            for (int i = 1; i <= 4; i++) {
                if (i != trumpSuit) {
                    if (cardsBySuit.containsKey(i)) {
                        if (minimumCards > cardsBySuit.get(i).size())
                            minimumCards = cardsBySuit.get(i).size();
                    } else {
                        minimumCards = 0;
                    }
                }
            }
            List<Card> cards = cardsBySuit.get(trumpSuit);
            if (cards != null && !cards.isEmpty()) {
                int bid = 0;
                // Top trumps are counted like the long-hand tier of reserveHighCards, but with no
                // limit on suit length and no dependence on the trick count.
                if (cards.get(0).getRank() == 14) {
                    bid++;
                    reservedCards.get(trumpSuit).add(cards.get(0));
                }
                if (cards.size() > 1) {
                    if (cards.get(0).getRank() == 14 && cards.get(1).getRank() == 13) {
                        bid++;
                        reservedCards.get(trumpSuit).add(cards.get(1));
                    } else if (cards.get(0).getRank() == 14 && cards.get(1).getRank() == 12) {
                        if (rng.nextInt(2) == 0) {
                            bid++;
                            reservedCards.get(trumpSuit).add(cards.get(1));
                        }
                    } else if (cards.get(0).getRank() == 13) {
                        bid++;
                        reservedCards.get(trumpSuit).add(cards.get(0));
                    }
                }

                suggestedBid += bid;
                // Extra trumps count only with a side suit of 2 or fewer cards and either more
                // than 2 trumps or fewer than 4 tricks. differential is how many trumps are not
                // expected to win; e.g. 6 trumps headed by 14 and 13 give bid 2, a void side suit
                // gives differential 2, so additionRequired is 6 - 2 - 2 = 2 and the trumps at
                // indices 2 and 3 are reserved.
                if (minimumCards <= 2 && (cards.size() > 2 || tricksInHand < 4)) {
                    int differential;
                    if (minimumCards == 2 && cards.size() <= 5)
                        differential = 4;
                    else if (minimumCards == 1 && cards.size() <= 5)
                        differential = 3;
                    else
                        differential = 2;
                    int additionRequired = cards.size() - bid - differential;
                    // Short hands override that: with one trick only enough to reach one counted
                    // trump, and with fewer than 4 tricks every trump but one beyond those already
                    // counted.
                    if (tricksInHand == 1)
                        additionRequired = 1 - bid;
                    else if (tricksInHand < 4) {
                        additionRequired = cards.size() - bid - 1;
                    }
                    if (additionRequired > 0) {
                        // Starts at index bid because the cards already counted are the top bid
                        // trumps, so reserved trumps stay in highest-first order.
                        for (int i = bid; i < bid + additionRequired; i++) {
                            reservedCards.get(trumpSuit).add(cards.get(i));
                        }
                        suggestedBid += additionRequired;
                    }
                }
            }
        } catch (Exception e) {
            // On any failure the partial count is returned without the cap below.
            e.printStackTrace();
            return suggestedBid;
        }
        // The bid is capped at the number of tricks in the hand.
        return suggestedBid > tricksInHand ? tricksInHand : suggestedBid;
    }

    /**
     * Picks a card when no winning play applies: once the target is reached it tries to lose the
     * trick, otherwise it sheds a card that is not reserved. cardsInSuit is highest first; max is
     * the best rank of the suit led so far and highestTrumpRank the best trump played, -1 for
     * none.
     */
    private Card chooseFromList(boolean achievedTarget, List<Card> cardsInSuit, int max, int highestTrumpRank, int suitLed, int trumpSuit) {
        Card cardToBePlayed = null;
        // A null list means a void in the suit led, which the isEmpty branches handle.
        if (cardsInSuit == null)
            cardsInSuit = Collections.emptyList();
        if (achievedTarget) {
            if (suitLed == trumpSuit) {
                if (cardsInSuit.isEmpty()) {
                    // A player void in trumps cannot win a trump lead, so the first card in hand
                    // is given up.
                    cardToBePlayed = hand.get(0);
                } else {
                    // If some card ranks at most max, the first such card is the highest that
                    // stays under the current best; otherwise every card beats max and the highest
                    // is dumped.
                    if (cardsInSuit.get(cardsInSuit.size() - 1).getRank() <= max) {
                        for (Card card : cardsInSuit) {
                            if (card.getRank() <= max) {
                                cardToBePlayed = card;
                                break;
                            }
                        }
                    } else
                        cardToBePlayed = cardsInSuit.get(0);
                }
            } else {
                if (cardsInSuit.isEmpty()) {
                    // Keeps the last non-trump card in hand order, so no trump is spent once the
                    // target is met.
                    for (Card card : hand) {
                        if (card.getSuit() != trumpSuit) cardToBePlayed = card;
                    }
                } else {
                    // Once a trump has been played, a card of the suit led cannot win, so the
                    // highest is discarded.
                    if (highestTrumpRank != -1)
                        cardToBePlayed = cardsInSuit.get(0);
                    if (cardToBePlayed == null) {
                        if (cardsInSuit.get(cardsInSuit.size() - 1).getRank() <= max) {
                            for (Card card : cardsInSuit) {
                                if (card.getRank() <= max) {
                                    cardToBePlayed = card;
                                    break;
                                }
                            }
                        } else
                            cardToBePlayed = cardsInSuit.get(0);
                    }
                }
            }
        } else {
            if (suitLed == trumpSuit) {
                if (cardsInSuit.isEmpty()) {
                    for (Card card : hand) {
                        // Takes the last unreserved card in hand order, keeping reserved winners
                        // for later tricks.
                        if (!reservedCards.get(card.getSuit()).contains(card))
                            cardToBePlayed = card;
                    }
                } else {
                    if (cardsInSuit.get(cardsInSuit.size() - 1).getRank() <= max) {
                        for (Card card : cardsInSuit) {
                            // Strictly below max and unreserved: the first match is the highest
                            // card that still loses, and reserved cards are kept.
                            if (card.getRank() < max && !reservedCards.get(card.getSuit()).contains(card)) {
                                cardToBePlayed = card;
                                break;
                            }
                        }
                    } else
                        cardToBePlayed = cardsInSuit.get(0);
                    // When every low card is reserved, the lowest card of the suit is given up.
                    if (cardToBePlayed == null) {
                        cardToBePlayed = cardsInSuit.get(cardsInSuit.size() - 1);
                    }
                }
            } else {
                if (cardsInSuit.isEmpty()) {
                    for (Card card : hand) {
                        if (card.getSuit() != trumpSuit && !reservedCards.get(card.getSuit()).contains(card))
                            cardToBePlayed = card;
                    }
                } else {
                    // A trump is already in, so the loop keeps the last unreserved card of the
                    // suit, the lowest one, falling back to the lowest card in suit.
                    if (highestTrumpRank != -1) {
                        for (Card card : cardsInSuit) {
                            if (!reservedCards.get(card.getSuit()).contains(card)) {
                                cardToBePlayed = card;
                            }
                        }
                        if (cardToBePlayed == null)
                            cardToBePlayed = cardsInSuit.get(cardsInSuit.size() - 1);
                    } else {
                        for (Card card : cardsInSuit) {
                            if (card.getRank() < max && !reservedCards.get(card.getSuit()).contains(card)) {
                                cardToBePlayed = card;
                            }
                        }
                        if (cardToBePlayed == null)
                            cardToBePlayed = cardsInSuit.get(cardsInSuit.size() - 1);
                    }
                }
            }
        }
        // Any path that chose nothing falls back to the lowest card of the suit, or the lowest in
        // hand when void.
        if (cardToBePlayed == null) {
            if (!cardsInSuit.isEmpty())
                cardToBePlayed = cardsInSuit.get(cardsInSuit.size() - 1);
            else
                cardToBePlayed = getLowestCard();
        }
        return cardToBePlayed;
    }

    /**
     * Counts seen cards ranked above this one that are not in the current trick; the card is
     * highest remaining when that count fills the gap up to rank 14. E.g. rank 12 with two higher
     * cards seen gives 14 - 2 = 12, true. A follower with no seen cards gets false; a leader with
     * none gets true only for rank 14.
     */
    private boolean isHighestRemaining(Card card,List<Card> currentCards,List<Card> seenCards, boolean isLead){
        if(!isLead){
            if(seenCards == null || seenCards.isEmpty())
                return false;
        }
        int rank=card.getRank();
        int higherCount=0;
        if(seenCards!=null) {
            for (Card c : seenCards) {
                if (!currentCards.contains(c)) {
                    if (c.getRank() > rank)
                        higherCount++;
                }
            }
        }
        return (14 - higherCount == rank);
    }

    private void clearState() {
    }

    /**
     * Total reserved cards across all suits, compared with the tricks still needed.
     */
    private int countReserved() {
        int count = 0;
        for (Map.Entry<Integer, List<Card>> entry : reservedCards.entrySet()) {
            count += entry.getValue().size();
        }
        return count;
    }

    @Override
    public Card chooseCard(int suitLed, int trumpSuit, List<Card> playedCards) {
        Card cardToBePlayed;
        int highestTrumpRank;
        int max;
        Map<Integer, List<Card>> cardsBySuit = getCardsBySuit();
        // Cards already played, keyed by suit, used to judge whether a card is the highest
        // remaining.
        Map<Integer, List<Card>> cardSeenMap = GameView.getSuitToPlayedCards();
        try {
            boolean achievedTarget;
            // True once the bid is met exactly; chooseFromList then plays to lose.
            if (bidTarget == tricksWon)
                achievedTarget = true;
            else
                achievedTarget = false;
            int tricksNeeded = bidTarget - tricksWon;
            if (countReserved() < tricksNeeded)
                clearState();
            UiHelper.sleep(200);

            // When leading, pick a random suit; trumps are only led with its highest remaining card
            // or when nothing else is left.
            if (suitLed == -1) {
                while (suitLed == -1) {
                    suitLed = rng.nextInt(4) + 1;
                    if (!cardsBySuit.containsKey(suitLed)) {
                        // When the drawn suit is void, the first key in HashMap iteration order is
                        // used instead.
                        suitLed = cardsBySuit.keySet().iterator().next();
                    }
                    if (suitLed == trumpSuit) {
                        if (cardsBySuit.get(suitLed).size() != hand.size()) {
                            List<Card> seenCards = cardSeenMap.get(suitLed);
                            if (!isHighestRemaining(cardsBySuit.get(suitLed).get(0), playedCards, seenCards, true))
                                suitLed = -1;
                        }
                    }

                }
            }
            // max is the highest rank of the suit led played so far, and highestTrumpRank the highest
            // trump played; -1 means none.
            highestTrumpRank = -1;
            max = -1;
            for (Card card : playedCards) {
                if (card.getSuit() == suitLed)
                    if (card.getRank() > max)
                        max = card.getRank();
                if (card.getSuit() == trumpSuit) {
                    if (card.getRank() > highestTrumpRank)
                        highestTrumpRank = card.getRank();
                }
            }
            List<Card> cardsInSuit = cardsBySuit.get(suitLed);
            List<Card> seen = cardSeenMap.get(suitLed);
            if (cardsInSuit != null && !cardsInSuit.isEmpty()) {
                // Leading: the top card is played only while chasing the bid and when it is a
                // singleton, rank 14 or highest remaining; otherwise the lowest card is led.
                if (playedCards.isEmpty()) {
                    if (!achievedTarget && (cardsInSuit.size() == 1
                            || cardsInSuit.get(0).getRank() == 14
                            || isHighestRemaining(cardsInSuit.get(0), playedCards, seen, false)))
                        cardToBePlayed = cardsInSuit.get(0);
                    else
                        cardToBePlayed = cardsInSuit.get(cardsInSuit.size() - 1);
                } else if (playedCards.size() != 1 && playedCards.size() != 2) {
                    // Reached with three or more cards already in the trick. While short of the
                    // bid and able to beat max without being outtrumped, the lowest reserved card
                    // above max is preferred; if reservations fall short of the tricks still
                    // needed, the lowest card above max is played. E.g. 12, 9, 4 against max 8
                    // gives count 2 and plays index 1, the 9.
                    if (!achievedTarget && (trumpSuit == suitLed || highestTrumpRank == -1) && cardsInSuit.get(0).getRank() > max) {
                        int moreCardRequired = bidTarget - tricksWon;
                        cardToBePlayed = null;
                        for (int i = cardsInSuit.size() - 1; i >= 0; i--) {
                            if (cardsInSuit.get(i).getRank() > max && reservedCards.get(suitLed).contains(cardsInSuit.get(i))) {
                                cardToBePlayed = cardsInSuit.get(i);
                                break;
                            }
                        }
                        if (cardToBePlayed == null && countReserved() < moreCardRequired) {
                            int count = 0;
                            for (Card card : cardsInSuit) {
                                if (card.getRank() > max)
                                    count++;
                            }
                            cardToBePlayed = cardsInSuit.get(count - 1);
                        }
                        if (cardToBePlayed == null)
                            cardToBePlayed = chooseFromList(achievedTarget, cardsInSuit, max, highestTrumpRank, suitLed, trumpSuit);
                    } else {
                        cardToBePlayed = chooseFromList(achievedTarget, cardsInSuit, max, highestTrumpRank, suitLed, trumpSuit);
                    }
                } else {
                    // Second or third to play: a sure winner (singleton, rank 14 or highest
                    // remaining) is played at once; otherwise a random card above max other than
                    // the top is chosen from index 1 to count - 1, or the top when only it beats
                    // max.
                    if (!achievedTarget && (trumpSuit == suitLed || highestTrumpRank == -1) && cardsInSuit.get(0).getRank() > max) {
                        if (cardsInSuit.size() != 1 && cardsInSuit.get(0).getRank() != 14
                                && !isHighestRemaining(cardsInSuit.get(0), playedCards, seen, false)) {
                            int count = 0;
                            for (Card card : cardsInSuit) {
                                if (card.getRank() > max)
                                    count++;
                            }
                            cardToBePlayed = cardsInSuit.get(count > 1 ? rng.nextInt(count - 1) + 1 : 0);
                        } else
                            cardToBePlayed = cardsInSuit.get(0);
                    } else {
                        cardToBePlayed = chooseFromList(achievedTarget, cardsInSuit, max, highestTrumpRank, suitLed, trumpSuit);
                    }
                }
            } else if ((cardsBySuit.containsKey(suitLed) || cardsBySuit.containsKey(trumpSuit)) && !achievedTarget
                    && !cardsBySuit.containsKey(suitLed)) {
                // The condition reduces to being void in the suit led, holding trumps and still
                // short of the bid. Reserved trumps were added highest first, so when the top
                // trump beats every trump played, index count - 1 is the lowest reserved trump
                // above highestTrumpRank.
                List<Card> trumpCards = cardsBySuit.get(trumpSuit);
                if (trumpCards.get(0).getRank() > highestTrumpRank) {
                    List<Card> reservedTrumps = reservedCards.get(trumpSuit);

                    int count = 0;
                    for (Card card : reservedTrumps) {
                        if (card.getRank() > highestTrumpRank)
                            count++;
                    }
                    if (count >= 1)
                        cardToBePlayed = reservedTrumps.get(count - 1);
                    else
                        cardToBePlayed = trumpCards.get(0);
                } else {
                    // Unable to overtrump: play the lowest trump if the hand holds only trumps,
                    // else discard through chooseFromList, whose null list counts as a void.
                    if (trumpCards.size() == hand.size()) {
                        cardToBePlayed = trumpCards.get(trumpCards.size() - 1);
                    } else
                        cardToBePlayed = chooseFromList(achievedTarget, cardsBySuit.get(suitLed), max, highestTrumpRank, suitLed, trumpSuit);
                }
            } else {
                // Covers a void in the suit led when the target is already met or no trumps are
                // held.
                cardToBePlayed = chooseFromList(achievedTarget, cardsInSuit, max, highestTrumpRank, suitLed, trumpSuit);
            }
            // The played card leaves both the reservations and the hand index so later counts and
            // voids stay accurate.
            reservedCards.get(cardToBePlayed.getSuit()).remove(cardToBePlayed);
            removeCard(cardToBePlayed, cardsBySuit);
            return cardToBePlayed;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception falls back to the first legal card, still keeping reservations and the
            // hand index in step.
            cardToBePlayed = getPlayableCards(playedCards, suitLed, trumpSuit).get(0);
            reservedCards.get(cardToBePlayed.getSuit()).remove(cardToBePlayed);
            removeCard(cardToBePlayed, cardsBySuit);
            return cardToBePlayed;
        }
    }

}
