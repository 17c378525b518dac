package com.garlevan.callbreak.whist.gameplay.players;

import com.garlevan.callbreak.whist.cards.Card;

import java.util.List;

/**
 * Bidding and card play decisions of a player.
 */
public interface PlayerStrategy {

  /**
   * Asks the player to choose a bid.
   * @return the number of tricks bid
   */
  int chooseBid(int trumpSuit, int tricksInHand, int leaderSeat);

  /**
   * Asks the player for the card to be played.
   * @param suitLed the suit led, or -1 when this player leads
   * @param playedCards the cards played so far in this trick
   * @return the card to be played
   */
  Card chooseCard(int suitLed, int trumpSuit, List<Card> playedCards);
}
