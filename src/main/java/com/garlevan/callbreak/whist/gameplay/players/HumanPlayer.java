package com.garlevan.callbreak.whist.gameplay.players;

import com.garlevan.callbreak.whist.cards.Card;
import com.garlevan.callbreak.whist.gameplay.GameView;
import com.garlevan.callbreak.whist.gameplay.ResponseSlot;
import com.garlevan.callbreak.whist.support.ScreenLayout;
import com.garlevan.callbreak.whist.support.WrappedRuntimeException;

import java.util.List;
import java.util.Random;

/**
 * HumanPlayer waits for the user's bid or card play to come back
 * from the user interface.
 * <p>
 * The user generates input on another thread, so the response slots
 * are used with explicit synchronization.
 */
public class HumanPlayer extends BasePlayer {

    private GameView gameView;
    private Random random2 = new Random(System.currentTimeMillis());
    private List<Card> playableCards = null;
    private int liftOffset = 0;

    public HumanPlayer(GameView gameView, int seat, int round) {
        super(seat, round);
        this.gameView = gameView;
    }

    /**
     * Display the controls necessary to bid and wait for the user's bid.
     */
    @Override
    public int chooseBid(int trumpSuit, int tricksInHand, int leaderSeat) {
        // Lifts the hand 30 density pixels while the bid dialog is shown; it is reset after the
        // bid.
        liftOffset = (int) (30 * GameView.getGameHolder().screenLayout.density);

        gameView.redraw();
        gameView.promptBid();

        ResponseSlot responseSlot = gameView.getHandsBidResponse();
        // The UI thread stores the value in this slot and notifies; ready marks that a response is
        // awaited.
        synchronized (responseSlot) {
            responseSlot.setReady(true);

            try {
                // The UI thread clears ready when it stores the bid, so a stray wake-up waits again.
                while (responseSlot.isReady())
                    responseSlot.wait();         // wait for UI bid
            } catch (InterruptedException e) {
                throw new WrappedRuntimeException(e);
            }
            int result = (Integer) responseSlot.getValue();

            responseSlot.setReady(false);

            liftOffset = 0;
            gameView.redraw();
            return result;
        }
    }

    /**
     * Display the controls necessary to play the card and wait for the user's choice.
     */
    @Override
    public Card chooseCard(int suitLed, int trumpSuit, List<Card> playedCards) {
        playableCards = getPlayableCards(playedCards, suitLed, trumpSuit);

        gameView.redraw();

        ResponseSlot responseSlot = gameView.getCardPlayResponse();
        gameView.setDisplayText(gameView.getCardPlayString());
        synchronized (responseSlot) {
            responseSlot.setReady(true);

            try {
                while (responseSlot.isReady())
                    responseSlot.wait();         // wait for UI card
            } catch (InterruptedException e) {
                throw new WrappedRuntimeException(e);
            }
            Card result = (Card) responseSlot.getValue();

            // An illegal card makes the player choose again by recursion; the slot stays ready.
            if (!playableCards.contains(result)) {
                return chooseCard(suitLed, trumpSuit, playedCards);   // user error--choose again
            }
            playableCards = null;
            removeCard(result, getCardsBySuit());
            responseSlot.setReady(false);

            gameView.setDisplayText(null);
            return result;
        }
    }

    @Override
    public void layoutHand(int playerSeat, ScreenLayout screenLayout) {
        if (hand.size() == 0) return;
        // Cards overlap by iconSize and the fan is centred, with the last card shown in full.
        int startX = (screenLayout.screenWidth - (hand.size() - 1) * screenLayout.iconSize - screenLayout.cardWidth) / 2;
        int startY = screenLayout.screenHeight - screenLayout.cardHeight - liftOffset;
        int gap = screenLayout.iconSize;
        for (Card card : hand) {
            card.setX(startX);
            card.setY(startY);
            startX += gap;
        }
        // Only marks cards out of play when some of the hand cannot be played.
        if (playableCards != null && playableCards.size() != hand.size()) {
            // lower unplayable cards
            for (int i = 0; i < hand.size(); i++) {
                if (!playableCards.contains(hand.get(i))) {
                    Card card = hand.get(i);
                    card.setY((int) (card.getY() + 10 * GameView.getGameHolder().screenLayout.density));
                }
            }
        }
    }
}
