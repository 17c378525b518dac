/*
 * Runs one round of a four-seat trick-taking card game on a background update loop and draws it on
 * a transparent surface. loadResources must run first, because it builds the static 52-card deck
 * and the shared GameHolder that every other member reads, including initState in the constructor.
 * update shuffles, deals, collects bids, plays each trick through the player objects, scores with
 * endRound and opens the stats screen. render draws the hands, the trick and the bid labels from
 * the fields that update keeps changing. Human input reaches the blocked update thread through
 * three ResponseSlot objects, which submitBid and onTouchDown fill and notify.
 */
package com.garlevan.callbreak.whist.gameplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;

import com.garlevan.callbreak.whist.GameActivity;
import com.garlevan.callbreak.whist.GameStatsActivity;
import com.garlevan.callbreak.whist.PreferenceHelper;
import com.garlevan.callbreak.whist.R;
import com.garlevan.callbreak.whist.cards.Card;
import com.garlevan.callbreak.whist.cards.Positioned;
import com.garlevan.callbreak.whist.cards.Sprite;
import com.garlevan.callbreak.whist.gameplay.players.BasePlayer;
import com.garlevan.callbreak.whist.gameplay.players.HumanPlayer;
import com.garlevan.callbreak.whist.gameplay.players.SmartPlayer;
import com.garlevan.callbreak.whist.support.BaseGameView;
import com.garlevan.callbreak.whist.support.CardAnimator;
import com.garlevan.callbreak.whist.support.GameHolder;
import com.garlevan.callbreak.whist.support.Pair;
import com.garlevan.callbreak.whist.support.ScreenLayout;
import com.garlevan.callbreak.whist.support.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The main UI for playing the game itself.
 *
 */
public class GameView extends BaseGameView {

	/**
	 * Added to a player's bid when the tricks won match the bid exactly; see endRound.
	 */
	public static int bonusPoints = 5;
	/**
	 * Static holder shared with the static helpers; it stays null until initGameHolder or
	 * loadResources runs.
	 */
	private static GameHolder gameHolder;
	/**
	 * The deck, replaced by loadResources and reordered in place by shuffleCards.
	 */
	protected static List<Card> cards = new ArrayList<Card>();
	protected List<BasePlayer> players;
	/**
	 * Seat (0 to 3) that leads the next trick; update moves it to each trick's winner.
	 */
	protected int leader;
	/**
	 * Seat to bid. A seat has no entry until it has bid, which hides its label in render.
	 */
	protected Map<Integer, Integer> bids;
	protected Map<Integer, Integer> tricksWon;
	/**
	 * Slots handed to the player objects and filled from UI events by onTouchDown and submitBid.
	 */
	protected ResponseSlot cardPlayResponse;
    protected ResponseSlot handsBidResponse;
    protected ResponseSlot cardReturnResponse;
	protected Activity activity;
	/**
	 * Drawn last in render, so it lies over the trick cards.
	 */
	private Card hoverCard;
	/**
	 * The card in flight during dealCards and its real face; both are null between cards.
	 */
	private Card dealtCard;
	private Bitmap dealtCardFace;
	private Random random = new Random(System.currentTimeMillis());
	/**
	 * Starts at 4 (from initialize), the suit that is always trumps. determineTrickWinner's trump
	 * bonus applies only if a card's suit matches this value.
	 */
	protected int trumpSuit = 4;
	/**
	 * Cards of the trick in progress, drawn by render. update fills it and clears it once the
	 * trick has been collected.
	 */
	protected List<Card> trickCards = new ArrayList<Card>();
	protected List<Sprite> sprites = new ArrayList<Sprite>();
	private String displayText = null;
	private boolean paused = false;
	/**
	 * True only while dealCards runs; together with movingCard it makes render draw the pile and
	 * the flying card.
	 */
	private boolean animating = false;
	private Card movingCard = null;


	public GameView(Context context) {
		super(context);
		initialize(context);
	}

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
        // Drawn above the window with a transparent pixel format, so whatever lies behind the view
        // shows where render clears the canvas.
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setZOrderOnTop(true);

        this.getHolder().setFormat(PixelFormat.TRANSPARENT);

        try {
            byte[] mem = new byte[12582912];
            Log.e("size", mem.length+"");
            mem = null;
            System.gc();
        } catch (Throwable t) { t.printStackTrace();}


    }

	/**
	 * Replaces the shared holder, discarding the previous holder's rounds and state.
	 */
	public static void initGameHolder() {
		gameHolder = new GameHolder();

	}

	private void initialize(Context context) {
		// Needs loadResources to have run: initState reads startingSeat from the shared holder and
		// would throw a NullPointerException while it is null.
		initState();
		trumpSuit = 4;
		// The context must be an Activity; promptBid and update use it to reach GameActivity and
		// to start the stats screen.
		activity = (Activity)context;
	}

	protected static  void addPlayedCard(Card card) {
		// Keeps every card played this round per suit, sorted highest first by Card's own ordering
		// after each addition; endRound replaces the map.
		List<Card> playedInSuit = getGameHolder().suitToPlayedCards.get(card.getSuit());
		if (playedInSuit == null) {
			playedInSuit = new ArrayList<Card>();
			getGameHolder().suitToPlayedCards.put(card.getSuit(), playedInSuit);
		}
		playedInSuit.add(card);
		Collections.sort(playedInSuit, Collections.reverseOrder());
	}

	public static void resetRound() {
		getGameHolder().reset();
	}

	public static void loadResources(int width, int height) {

		// Four runs of thirteen codes give the 52 cards; only the first
		// getTotalHandsForCurrentRound() * 4 of them are dealt.
		cards = new ArrayList<Card>();
		for (int s = 102; s <= 114; s++)
			cards.add(new Card(s));
		for (int s = 202; s <= 214; s++)
			cards.add(new Card(s));
		for (int s = 302; s <= 314; s++)
			cards.add(new Card(s));
		for (int s = 402; s <= 414; s++)
			cards.add(new Card(s));

		initGameHolder();

        // Lifetime counters persisted in preferences, read back as 0 when absent.
        GameHolder.exactHandsRecorded = PreferenceHelper.getInteger(UiHelper.getContext(), GameHolder.exactHandsKey, 0);
        GameHolder.bonusHandsRecorded = PreferenceHelper.getInteger(UiHelper.getContext(), GameHolder.bonusHandsKey, 0);
        GameHolder.missedHandsRecorded = PreferenceHelper.getInteger(UiHelper.getContext(), GameHolder.missedHandsKey, 0);
        GameHolder.trumpAnimationShown = PreferenceHelper.getInteger(UiHelper.getContext(), GameHolder.trumpAnimationShownKey, 0);

        // The layout is computed from the size passed in, before setup and before any bitmap is
        // scaled, since every size below comes from it.
        getGameHolder().screenLayout = ScreenLayout.forScreen(width, height);
		getGameHolder().setup();

		// The back image is named by the card_back preference and scaled to the same card size as
		// the faces.
		String cardBackName = PreferenceHelper.getString(UiHelper.getContext(), "card_back", "card_back");
		getGameHolder().cardBack = UiHelper.loadBitmap(cardBackName, "drawable",
				getGameHolder().screenLayout.cardWidth,
				getGameHolder().screenLayout.cardHeight);

		for (Card card : cards)
			card.loadCardImage(getGameHolder().screenLayout.cardWidth,
							getGameHolder().screenLayout.cardHeight);

		getGameHolder().whitePaint = UiHelper.createWhitePaint();
		getGameHolder().blackPaint = UiHelper.createBlackPaint();
		getGameHolder().grayPaint = UiHelper.createGrayPaint();
		getGameHolder().buttonTextPaint = UiHelper.createButtonTextPaint();
		getGameHolder().boldButtonPaint = UiHelper.createBoldButtonPaint();
	}

	/**
	 * Only player 0's hand is hit-tested. Touches on opponents or on trick cards return null.
	 * The hand's cards overlap and each is drawn over the one before, so the last one hit is taken.
	 */
	private Card findCardAt(int x, int y) {
		List<Card> hand = players.get(0).getHand();
		for (int i = hand.size() - 1; i >= 0; i--) {
			Card card = hand.get(i);
			if (card.contains(x, y)) {
				return card;
			}
		}
		return null;
	}

	public static GameHolder getGameHolder() {
		return gameHolder;
	}


	
	public static Map<Integer, List<Card>> getSuitToPlayedCards() {
		return getGameHolder().suitToPlayedCards;
	}
	
	/*
	 * Returns the index (0 to 3) of the winning card
	 * within the provided trick.
	 */
	protected int determineTrickWinner(List<Card> trick) {
		// Needs at least four cards in play order, the leader's first. Trumps gain 20, a card that
		// neither follows the led suit nor is trump drops to -1, and the highest value wins.
		// Example: a led card of rank 10, then a trump of rank 3 (23), an off-suit card (-1) and a
		// led-suit card of rank 12 gives index 1. The led card is never dropped, so a trick always
		// has a winner.
		Card card0 = trick.get(0);
		Card card1 = trick.get(1);
		Card card2 = trick.get(2);
		Card card3 = trick.get(3);
		
		int rank0 = card0.getRank();
		int rank1 = card1.getRank();
		int rank2 = card2.getRank();
		int rank3 = card3.getRank();

		if (card0.getSuit() == trumpSuit)
			rank0 += 20;		
		if (card1.getSuit() == trumpSuit)
			rank1 += 20;
		else if (card1.getSuit() != card0.getSuit())
			rank1 = -1;
		if (card2.getSuit() == trumpSuit)
			rank2 += 20;
		else if (card2.getSuit() != card0.getSuit())
			rank2 = -1;		
		if (card3.getSuit() == trumpSuit)
			rank3 += 20;
		else if (card3.getSuit() != card0.getSuit())
			rank3 = -1;
		
		// Comparisons are strict, so on an equal value the later card wins.
		if (rank0 > rank1 && rank0 > rank2 && rank0 > rank3)
			return 0;
		if (rank1 > rank2 && rank1 > rank3)
			return 1;
		if (rank2 > rank3)
			return 2;
		
		return 3;
	}
	
	/*
	 * Submit a bid for the player.
	 */
	public void submitBid(final int bid) {
		// The unlocked check skips the lock when no bid is awaited. The second check inside the
		// lock lets only one caller store a value and wake the thread waiting on the slot.
		if (handsBidResponse.isReady()) {
			synchronized (handsBidResponse) {			
				if (handsBidResponse.isReady()) {
					handsBidResponse.setReady(false);
					handsBidResponse.setValue(Integer.valueOf(bid));
					handsBidResponse.notifyAll();				
				}
			}
		}			
	}

	@Override
	public void render(Canvas canvas) {
		// Clears to fully transparent rather than filling, so the surface shows what lies behind
		// it.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		// draw the moving card (if any) under all other cards
		if (this.animating && this.movingCard != null) {
			// During dealing, the last card in the deck still sits at the pile spot that dealCards
			// gave every card. A back drawn there stands for the undealt pile until that card
			// leaves.
			Card topCard = cards.get(cards.size()-1);
			canvas.drawBitmap(getGameHolder().cardBack, 
                                    topCard.getX(), 
                                    topCard.getY(), null);
			this.movingCard.draw(canvas);
		}
		
		// display text to be displayed (if any)
		if (this.displayText != null && !this.displayText.equals("")) {
			int textWidth = UiHelper.measureTextWidth(getGameHolder().boldButtonPaint, this.displayText);
			// The text sits 5 dp above the top of the bottom hand, centred horizontally.
			int textY = (int)(getScreenH() - getGameHolder().screenLayout.cardHeight - 5*getGameHolder().screenLayout.density);
			canvas.drawText(this.displayText, 
                                getGameHolder().screenLayout.halfWidth - textWidth/2, 
                                textY, 
                                getGameHolder().boldButtonPaint);
		}

		// draw sprites
		for (Sprite sprite : sprites) {
			sprite.draw(canvas);
		}
		
		// layout the cards in player 0's hand
		// and the three cards in the other players' hands
        for (int s=0; s<players.size(); s++)
			players.get(s).layoutHand(s, getGameHolder().screenLayout);
		
		// draw the lower player's hand
		for (Card card : players.get(0).getHand())
			card.draw(canvas);
		
		// draw the three cards of other players
		if (players.get(1).getHand().size() > 0) {
			// Each opponent's hand is drawn as one back at the position of its first card, not
			// card by card.
			Card leftSeatCard = players.get(1).getHand().get(0);
			canvas.drawBitmap(getGameHolder().cardBack, leftSeatCard.getX(), leftSeatCard.getY(), null);
		}

		if (players.get(2).getHand().size() > 0) {
			Card topSeatCard = players.get(2).getHand().get(0);
			canvas.drawBitmap(getGameHolder().cardBack, topSeatCard.getX(), topSeatCard.getY(), null);
		}
	
		if (players.get(3).getHand().size() > 0) {
			Card rightSeatCard = players.get(3).getHand().get(0);
			canvas.drawBitmap(getGameHolder().cardBack, rightSeatCard.getX(), rightSeatCard.getY(), null);
		}

		// draw the current trick cards
		for (Card card : trickCards)
			card.draw(canvas);
		
		// draw hover card
		if (this.hoverCard != null)
			this.hoverCard.draw(canvas);
		
		// Label anchors: the side labels sit 7 dp above the side seat, and the top label is
		// centred on the height of the top card.
		int sideLabelY = getGameHolder().screenLayout.sideSeatY - (int)(7*getGameHolder().screenLayout.density);
		int topSeatMidY = getGameHolder().screenLayout.tinyPadding + getGameHolder().screenLayout.cardHeight/2;
		int leftSeatX = getGameHolder().screenLayout.sideSeatInset;
		int rightSeatX = getScreenW() - getGameHolder().screenLayout.sideSeatInset - getGameHolder().screenLayout.cardWidth;

		// draw displays of tricks won for each player along the edges of the screen
		
		String tricksWonBid1 = String.valueOf(tricksWon.get(0))+"/"+String.valueOf(bids.get(0));
		String tricksWonBid2 = String.valueOf(tricksWon.get(1))+"/"+String.valueOf(bids.get(1));
		String tricksWonBid3 = String.valueOf(tricksWon.get(2))+"/"+String.valueOf(bids.get(2));
		String tricksWonBid4 = String.valueOf(tricksWon.get(3))+"/"+String.valueOf(bids.get(3));

		// The button text paint fills the box behind each label.
		Paint labelBackgroundPaint = getGameHolder().buttonTextPaint;
		
		int paddingW = (int)(5*getGameHolder().screenLayout.density);
		int paddingH = (int)(5*getGameHolder().screenLayout.density);

        //for player 0
        if (bids.get(0)!=null) {

            // Seat 0's label is centred horizontally, with its baseline 8 dp above the bottom
            // edge.
            int x0 = (getScreenW() - UiHelper.measureTextWidth(getGameHolder().whitePaint, tricksWonBid1))/2;
            int y0 = getScreenH() - (int) (8 * getGameHolder().screenLayout.density);

            int width0 = UiHelper.measureTextWidth(getGameHolder().whitePaint, tricksWonBid1);
            int height0 = UiHelper.measureTextHeight(getGameHolder().whitePaint, tricksWonBid1);

            // The box pads the measured text by 5 dp on each side; the baseline y minus the text
            // height gives its top.
            canvas.drawRect(x0 - paddingW, y0 - height0 - paddingH, x0 + width0 + paddingW, y0 + paddingH,
                    labelBackgroundPaint);

            // The shared white paint keeps whatever colour was set last, so each label sets dark
            // green for an exact match, or red, before drawing.
            if (tricksWon.get(0) == bids.get(0)) {
                getGameHolder().whitePaint.setColor(Color.parseColor("#006400"));
            } else getGameHolder().whitePaint.setColor(Color.RED);
            canvas.drawText(tricksWonBid1, x0, y0, getGameHolder().whitePaint);
        }

        //for player 1
        if (bids.get(1)!=null) {
            // Side labels are centred over the width of a card at the seat's x.
            int x1 = leftSeatX + (getGameHolder().screenLayout.cardWidth - UiHelper.measureTextWidth(getGameHolder().whitePaint, tricksWonBid2)) / 2;
            int width1 = UiHelper.measureTextWidth(getGameHolder().whitePaint, tricksWonBid2);
            int height1 = UiHelper.measureTextHeight(getGameHolder().whitePaint, tricksWonBid2);

            canvas.drawRect(x1 - paddingW, sideLabelY - height1 - paddingH, x1 + width1 + paddingW, sideLabelY + paddingH,
                    labelBackgroundPaint);
            if (tricksWon.get(1) == bids.get(1)) {
                getGameHolder().whitePaint.setColor(Color.parseColor("#006400"));
            } else getGameHolder().whitePaint.setColor(Color.RED);
            canvas.drawText(tricksWonBid2, x1, sideLabelY, getGameHolder().whitePaint);
        }

        //for player 2
        if (bids.get(2)!=null) {
            // Seat 2's label starts half a card width plus 6 dp right of centre. With screen width
            // 1280, card width 100 and density 2, x is (1280 + 100 + 24) / 2 = 702, which is 12 px
            // past x = 690, where a card of that width centred on the screen ends.
            int x2 = (int) ((getScreenW() + getGameHolder().screenLayout.cardWidth + 12 * getGameHolder().screenLayout.density) / 2.0f);
            int y2 = topSeatMidY + UiHelper.measureTextHeight(getGameHolder().whitePaint, tricksWonBid3) / 2;

            int width2 = UiHelper.measureTextWidth(getGameHolder().whitePaint, tricksWonBid3);
            int height2 = UiHelper.measureTextHeight(getGameHolder().whitePaint, tricksWonBid3);

            canvas.drawRect(x2 - paddingW, y2 - height2 - paddingH, x2 + width2 + paddingW, y2 + paddingH, labelBackgroundPaint);

            if (tricksWon.get(2) == bids.get(2)) {
                getGameHolder().whitePaint.setColor(Color.parseColor("#006400"));
            } else getGameHolder().whitePaint.setColor(Color.RED);
            canvas.drawText(tricksWonBid3, x2, y2, getGameHolder().whitePaint);
        }

        //for player 3
        if (bids.get(3)!=null) {
            int x3 = rightSeatX + (getGameHolder().screenLayout.cardWidth - UiHelper.measureTextWidth(getGameHolder().whitePaint, tricksWonBid4)) / 2;
            int width3 = UiHelper.measureTextWidth(getGameHolder().whitePaint, tricksWonBid4);
            int height3 = UiHelper.measureTextHeight(getGameHolder().whitePaint, tricksWonBid4);

            canvas.drawRect(x3 - paddingW, sideLabelY - height3 - paddingH, x3 + width3 + paddingW, sideLabelY + paddingH,
                    labelBackgroundPaint);

            if (tricksWon.get(3) == bids.get(3)) {
                getGameHolder().whitePaint.setColor(Color.parseColor("#006400"));
            } else getGameHolder().whitePaint.setColor(Color.RED);
            canvas.drawText(tricksWonBid4, x3, sideLabelY, getGameHolder().whitePaint);
        }
	}
	
	@Override
	public boolean onTouchDown(int x, int y) {
		// respond to user clicking on a card while playing a card
		if (cardPlayResponse.isReady()) {
			// Same double-checked pattern as submitBid. A touch that misses player 0's hand leaves
			// the slot ready, so the next touch is tried.
			synchronized (cardPlayResponse) {
				if (cardPlayResponse.isReady()) {
					Card card = findCardAt(x, y);
					if (card != null) {
						cardPlayResponse.setReady(false);
						cardPlayResponse.setValue(card);
						cardPlayResponse.notifyAll();
					}
				}
			}
		}
		// respond to user clicking on a card while returning a card
		if (cardReturnResponse.isReady()) {
			synchronized (cardReturnResponse) {			
				if (cardReturnResponse.isReady()) {
					Card card = findCardAt(x, y);
					if (card != null) {
						cardReturnResponse.setReady(false);
						cardReturnResponse.setValue(card);
						cardReturnResponse.notifyAll();
					}
				}		
			}
		}
		
		// Always reports the touch as handled.
		return true;
	}

	/**
	 * Size changes are ignored here; the layout comes from the size given to loadResources.
	 */
	@Override
	public void onSizeChanged(int w, int h) {
		
	}

	// returns the trick card position for a given player
	protected int[] getPlayedCardPosition(int s) {
		// A seat outside 0 to 3 matches no branch and gets {0, 0}.
		int[] trickPoint = new int[2];
		if (s==0) {
			trickPoint[0] = getGameHolder().screenLayout.handX;
			trickPoint[1] = getGameHolder().screenLayout.handY;
		}
		if (s==1) {
			trickPoint[0] = getGameHolder().screenLayout.leftTrickX;
			trickPoint[1] = getGameHolder().screenLayout.leftTrickY;
		}
		if (s==2) {
			trickPoint[0] = getGameHolder().screenLayout.centerX;
			trickPoint[1] = getGameHolder().screenLayout.centerY;
		}
		if (s==3) {
			trickPoint[0] = getGameHolder().screenLayout.rightTrickX;
			trickPoint[1] = getGameHolder().screenLayout.rightTrickY;
		}
		return trickPoint;
	}
	
	protected void endRound() {
		int[] scores = new int[4];
		// The next round's first leader moves on one seat; initState reads startingSeat as the
		// first leader.
		getGameHolder().startingSeat = (getGameHolder().startingSeat+1)%4;
		// The played-card memory starts empty for the next round.
		getGameHolder().suitToPlayedCards = new HashMap<Integer, List<Card>>();
        // handling of bid
		for (int i = 0; i<4; i++) {
			// Only an exact match scores: bid 3 with 3 tricks won gives 5 + 3 = 8, while 2 or 4
			// tricks won gives 0.
			if (tricksWon.get(i) == bids.get(i))
				scores[i] = GameView.bonusPoints+bids.get(i);
			else scores[i] = 0;
		}
		getGameHolder().roundScores.add(scores);
		// Raising roundIndex shortens the next round by one trick through
		// getTotalHandsForCurrentRound.
		getGameHolder().roundIndex++;
	}
	
	protected int[] getSeatPosition(int s) {
		// Where a collected trick flies: the winner's screen edge, with the side seats 10 px in
		// from the edge. A seat outside 0 to 3 gets {0, 0}.
		int[] trickPoint = new int[2];
		if (s==0) {
			trickPoint[0] = getScreenW()/2;
			trickPoint[1] = getScreenH()-getGameHolder().screenLayout.cardHeight;
		}
		if (s==1) {
			trickPoint[0] = 10;
			trickPoint[1] = getScreenH()/2-getGameHolder().screenLayout.cardHeight;
		}
		if (s==2) {
			trickPoint[0] = (getScreenW()-getGameHolder().screenLayout.cardWidth)/2;
			trickPoint[1] = 0;
		}
		if (s==3) {
			trickPoint[0] = getScreenW()-getGameHolder().screenLayout.cardWidth-10;
			trickPoint[1] = getScreenH()/2-getGameHolder().screenLayout.cardHeight;
		}
		return trickPoint;
	}
	
	/**
	 * All three response slots start not-ready. A player object marks one ready when it wants
	 * input, and submitBid/onTouchDown consume it.
	 */
	public void initState() {
		// The first leader is the holder's startingSeat, which endRound advances.
		this.leader = getGameHolder().startingSeat;
		this.bids = new HashMap<Integer, Integer>();
		this.tricksWon = new HashMap<Integer, Integer>();
		
		// Every seat starts at zero tricks, so render and update can read and add without null
		// checks; bids stay empty.
		for (int s=0; s<4; s++)
			tricksWon.put(s, 0);

		this.players = new ArrayList<BasePlayer>();
		// Seat 0 is the human player and seats 1 to 3 are SmartPlayer; render draws only seat 0's
		// hand face up.
		this.players.add(new HumanPlayer(this, 0, 0));
		this.players.add(new SmartPlayer(1));
		this.players.add(new SmartPlayer(2));
		this.players.add(new SmartPlayer(3));

	    this.handsBidResponse = new ResponseSlot();
	    this.handsBidResponse.setReady(false);
		this.cardPlayResponse = new ResponseSlot();
		this.cardPlayResponse.setReady(false);
		this.cardReturnResponse = new ResponseSlot();
		this.cardReturnResponse.setReady(false);
	}
	
	protected void dealCards(int dealer) {
		// Cards start stacked one card plus 10 dp toward the centre from the hand of the seat
		// before the dealer, (dealer + 3) % 4; for dealer 0 they stack by seat 3. Seat 2's stack
		// moves a further 20 dp.
		int first = (dealer+3)%4;
		this.animating = true;
		int[] position = players.get(first).computeHandPosition(first, getGameHolder().screenLayout);
		int x = position[0];
		int y = position[1];
		int padding = (int)(10 * getGameHolder().screenLayout.density);
		
		if (first==0)
			y -= getGameHolder().screenLayout.cardHeight + padding;
		if (first==1)
			x += getGameHolder().screenLayout.cardWidth + padding;
		if (first==2)
			y += getGameHolder().screenLayout.cardHeight + padding + (int)(20 * getGameHolder().screenLayout.density);
		if (first==3)
			x -= getGameHolder().screenLayout.cardWidth + padding;
		for (Card card : cards) {
			card.setX(x);
			card.setY(y);
		}

		// Card number n goes to seat (dealer + n) % 4, so the dealer gets the first card. With 13
		// tricks all 52 cards are dealt, 13 to each seat.
		int cardCount = getTotalHandsForCurrentRound() * 4;
		for (int number = 0; number < cardCount; number++) {
			int player = (dealer+number)%4;
			Card card = cards.get(number);
			Bitmap bitmap = card.getBitmap();
			dealtCard = card;
			dealtCardFace = bitmap;
			// Each card travels face down. Its real bitmap is kept in dealtCardFace so
			// restoreDealtCardFace can restore it, and it is put back after the animation.
			card.setBitmap(getGameHolder().cardBack);
			this.movingCard = card;
			position = players.get(player).computeHandPosition(player, getGameHolder().screenLayout);
			// Uses a fixed speed of 5 rather than the layout's animationSpeed used in play. The
			// card joins the hand only after animate returns.
			CardAnimator.animate(card, position[0], position[1], 5, this);
			players.get(player).addCard(card);
			card.setBitmap(bitmap);
			dealtCard = null;
			dealtCardFace = null;
			redraw();
		}
		this.animating = false;
	}
	/**
	 * The bid dialog must be created on the UI thread; update runs elsewhere and blocks in
	 * sleep and animate calls.
	 */
	public void promptBid(){
		// Passes the round's trick count to the dialog.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((GameActivity)activity).showBidDialog(getTotalHandsForCurrentRound());
			}
		});
	}
	@Override
	public void update() {
		try {
			// The order matters: shuffle before dealing, sort each hand highest first after
			// dealing, then bid, then play.
			UiHelper.sleep(500);
			shuffleCards();
			
			// The current leader acts as dealer, so the leader also gets the first card.
			dealCards(leader);
			
			for (BasePlayer player : players) {
				Collections.sort(player.getHand(), Collections.reverseOrder());
			}

			redraw();
			UiHelper.sleep(400);
			// let each player select a bid and record bids
			for (int s=0; s<4; s++) {
				// Bids go round from the leader, and each bid is also stored on the player as its
				// target. Only bids from seats other than 0 are followed by a pause.
				int player = (s + leader) % 4;
				int bid = players.get(player).chooseBid(trumpSuit, getTotalHandsForCurrentRound(), leader);
				players.get(player).setBidTarget(bid);
				bids.put(player, bid);
				if(player!=0) UiHelper.sleep(400);
				redraw();
			}
			redraw();
			if(leader!=0) UiHelper.sleep(1000);
			((GameActivity)activity).playTrumpAnimation();

			int handCount = getTotalHandsForCurrentRound();
			for (int currentHandIndex=0; currentHandIndex<handCount; currentHandIndex++) {
				// This local list is what players see when choosing a card. The field of the same
				// name is what render draws, so both must receive each card.
				List<Card> trickCards = new ArrayList<Card>();

                /***play a single hand ***/
                int suitLed = -1;
                for (int s = 0; s < 4; s++) {
                    int player = (s + leader) % 4;

					// suitLed is -1 for the first card of a trick and the led card's suit
					// afterwards, so the leader chooses freely.
					Card card = players.get(player).chooseCard(suitLed, trumpSuit, trickCards);

					// play the card sound
					if (getGameHolder().soundEnabled) {
						getGameHolder().soundPool.play(getGameHolder().cardSoundId,
									1.0f, 1.0f, 1, 0, 1.0f);
					}
					
					// The card enters the shared per-suit memory before it is animated.
					addPlayedCard(card);
					
					if (suitLed == -1)
						suitLed = card.getSuit();
					
					this.trickCards.add(card);
					trickCards.add(card);

					//animate the playing of the card
					int[] endPoint = getPlayedCardPosition(player);
					// Each card flies to its seat's trick spot before the next player chooses.
					CardAnimator.animate(card, endPoint[0], endPoint[1], getGameHolder().screenLayout.animationSpeed, this);
	            }
				if (getGameHolder().soundEnabled) {
					getGameHolder().soundPool.play(getGameHolder().trickSoundId,
								1.0f, 1.0f, 1, 0, 1.0f);
				}
				if(leader!=1) UiHelper.sleep(200);
				
				// determine which player won the trick
				int index = determineTrickWinner(trickCards);
				// The winner's index counts from the leader, since seats played in leader order.
				// Leader 2 with index 3 gives seat (2 + 3) % 4 = 1, which leads the next trick.
				leader = (leader + index)%4;
				players.get(leader).incrementTricksWon();
				tricksWon.put(leader, tricksWon.get(leader) + 1);
                // save the trick
				
				List<Bitmap> bitmaps = new ArrayList<Bitmap>();
				for (Card card : this.trickCards) {
					bitmaps.add(card.getBitmap());
					card.setBitmap(getGameHolder().cardBack);
				}
				
				int[] endPoint = getSeatPosition(leader);
				List<Pair<Positioned, Integer, Integer>> moves = new ArrayList<Pair<Positioned, Integer, Integer>>();
				for (Card card : this.trickCards) {
					moves.add(new Pair<Positioned, Integer, Integer>(card, endPoint[0], endPoint[1]));
				}
				
				// All four cards move together in one animation.
				CardAnimator.animate(moves, getGameHolder().screenLayout.animationSpeed, this);
				
				for (int i = 0; i < this.trickCards.size(); i++) {
					this.trickCards.get(i).setBitmap(bitmaps.get(i));
				}
				
				// Clearing empties the drawn trick before the next one; the local list is created
				// anew for each trick.
				this.trickCards.clear();
				redraw();
			}
			
			// Scoring and the stats screen happen only when getWaitingOnStop() is 0 or 2; any
			// other value returns without ending the round.
			if (getWaitingOnStop() == 0 || getWaitingOnStop() == 2) {
				endRound();
			}
			else return;

			Intent newIntent = new Intent(activity, GameStatsActivity.class);
			// The stats screen receives seat 0's bid under the key bid, and this activity is then
			// closed.
			newIntent.putExtra("bid", bids.get(0));
			activity.startActivity(newIntent);
			activity.finish();
		} catch(Exception e) {
			// Any exception ends the round loop here after its stack trace is printed, and the
			// activity stays open.
			e.printStackTrace();
		}
	}
	
	public void restoreDealtCardFace() {
		// Restores a face only while dealCards has a card in flight; both fields are null
		// otherwise, so the call does nothing.
		if (dealtCard != null && dealtCardFace != null) {
			dealtCard.setBitmap(dealtCardFace);
		}
	}
	
	public ResponseSlot getCardPlayResponse() {
		return cardPlayResponse;
	}
	
	public String getCardPlayString() {
		return activity.getString(R.string.playCardString);
	}
	
	public ResponseSlot getCardReturnResponse() {
		return cardReturnResponse;
	}
	
	public String getCardReturnString() {
		return activity.getString(R.string.returnCardString);
	}

	public ResponseSlot getHandsBidResponse() {
		return handsBidResponse;
	}

	/*
	 * Get the string for a selection of trump suit.
	 */
	public String getSelectTrumpString() {
		return activity.getString(R.string.selectTrumpString);
	}
	
	public int getTotalHandsForCurrentRound() {
		// Gives 13 - roundIndex tricks: 13 in round 0, 12 in round 1, and so on down to 1 in round
		// 12.
		return 14 - (gameHolder.roundIndex+1);
	}
	
	public int getTrumpSuit() {
		return trumpSuit;
	}
	
	protected void shuffleCards() {
		// Shuffles the static deck in place with a fresh Random; dealCards then takes cards from
		// its front.
		Collections.shuffle(cards, new Random());
	}

	public void setDisplayText(String text) {
		// Null or empty hides the text; render checks for both.
		this.displayText = text;
		this.redraw();
	}
}
