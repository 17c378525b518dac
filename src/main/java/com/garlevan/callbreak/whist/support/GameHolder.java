package com.garlevan.callbreak.whist.support;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;

import com.garlevan.callbreak.whist.PreferenceHelper;
import com.garlevan.callbreak.whist.R;
import com.garlevan.callbreak.whist.cards.Card;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GameHolder {

    /**
     * Static, so these are shared by every GameHolder and are not touched by reset().
     */
    public static int exactHandsRecorded = 1;
    public static String exactHandsKey = "BID_EXPLAINED";
    public static int bonusHandsRecorded = 1;
    public static String bonusHandsKey = "SCORE_EXPLAINED_POSITIVE";
    public static int missedHandsRecorded = 1;
    public static String missedHandsKey = "SCORE_EXPLAINED_NEGATIVE";
    public static int trumpAnimationShown = 1;
    public static String trumpAnimationShownKey = "TRUMP_EXPLAINED";
    public static int handDecreaseExplainedShown = 1;
    public static String handDecreaseExplainedKey = "HAND_DECREASE_EXPLAINED";

    public int totalRounds = 13;
    public Map<Integer, List<int[]>> cardsByPlayer = new HashMap<>();
    public List<int[]> roundScores = new ArrayList<>();
    public ScreenLayout screenLayout;
    public int startingSeat;
    public Bitmap cardBack;
    public Paint whitePaint;
    public Paint blackPaint;
    public int roundIndex;
    public Paint grayPaint;
    public Map<Integer, List<Card>> suitToPlayedCards;
    public Paint buttonTextPaint;
    public Paint boldButtonPaint;

    public SoundPool soundPool;
    public int trickSoundId;
    public int cardSoundId;
    public int winSoundId;
    public int loseSoundId;

    public boolean soundEnabled = true;

    /**
     * reset() also rebuilds suitToPlayedCards; the other collections start from their field
     * initializers.
     */
    public GameHolder() {
        suitToPlayedCards = new HashMap<Integer, List<Card>>();
    }

    public void setup() {
        // Up to 5 sounds play at once; the quality argument 0 is the value SoundPool expects.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        // load() is asynchronous: the ids come back at once, but a sound may not be ready to play
        // yet.
        trickSoundId = soundPool.load(UiHelper.getContext(), R.raw.match_sound, 1);
        cardSoundId = soundPool.load(UiHelper.getContext(), R.raw.play_sound, 1);
        winSoundId = soundPool.load(UiHelper.getContext(), R.raw.game_won_crackers, 1);
        loseSoundId = soundPool.load(UiHelper.getContext(), R.raw.game_lose, 1);
    }

    /**
     * Returns a new list on each call. Entries are drawable names passed to setCardBack. reset()
     * draws startingSeat from 0 to 3, the same count as this list.
     */
    public List<String> getCardBacks() {
        List<String> cardBackOptions = new ArrayList<String>();

        cardBackOptions.add("card_back");
        cardBackOptions.add("card_back1");
        cardBackOptions.add("card_back2");
        cardBackOptions.add("card_back3");

        return cardBackOptions;
    }

    public List<String> getBackgrounds() {
        List<String> backgrounds = new ArrayList<String>();

        backgrounds.add("background");
        backgrounds.add("background1");
        backgrounds.add("background2");
        backgrounds.add("background3");

        return backgrounds;
    }

    /**
     * screenLayout must be set first. The preference is saved before the bitmap loads, so the choice
     * is stored even if loading fails.
     */
    public void setCardBack(String cardBackName) {
        PreferenceHelper.putString(UiHelper.getContext(), "card_back", cardBackName);
        this.cardBack = UiHelper.loadBitmap(cardBackName, "drawable", screenLayout.cardWidth, screenLayout.cardHeight);
    }

    /**
     * Only stores the preference; no bitmap is loaded here.
     */
    public void setBackground(String background) {
        PreferenceHelper.putString(UiHelper.getContext(), "background", background);
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void reset() {
        // Seeded from the clock, so two resets in the same millisecond pick the same starting seat.
        Random random = new Random(System.currentTimeMillis());
        startingSeat = random.nextInt(4);
        roundIndex = 0;
        // Assigns new collections instead of clearing the old ones, so references held elsewhere
        // keep the old contents. Sound, paints and screenLayout are left unchanged.
        cardsByPlayer = new HashMap<>();
        suitToPlayedCards = new HashMap<>();
        roundScores = new ArrayList<>();
    }
}
