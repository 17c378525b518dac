/*
 * Derives pixel positions and sizes for cards, seats, trick slots and padding from the screen size
 * and display density. forScreen computes them in one pass and returns the results in public
 * fields. The density and animation speed are read through UiHelper, so UiHelper.init must run
 * before forScreen.
 */
package com.garlevan.callbreak.whist.support;

import com.garlevan.callbreak.whist.R;
import com.garlevan.callbreak.whist.SettingsActivity;
import com.garlevan.callbreak.whist.PreferenceHelper;

public class ScreenLayout {
    public int screenWidth;
    public int screenHeight;

    public int cardWidth;
    public int cardHeight;
    public int iconSize;

    public int tinyPadding;
    public int textPadding;
    public int smallPadding;
    public int mediumPadding;

    public int smallButtonSize;


    public float density;
    public int leftX;
    public int sideSeatY;
    public int halfWidth;
    public int scoreY;
    public int gridLeft;

    public int bottomBarY;
    public int sideSeatInset;

    public int centerX;
    public int centerY;

    public int leftTrickX;
    public int handY;
    public int leftTrickY;

    public int handX;

    public int rightTrickY;
    public int rightTrickX;

    public int marginUnit;
    public int animationSpeed;

    public static ScreenLayout forScreen(int screenWidth, int screenHeight) {
        ScreenLayout screenLayout = new ScreenLayout();

        screenLayout.screenWidth = screenWidth;
        screenLayout.screenHeight = screenHeight;

        // Card size scales with width: a width of 1100 gives cardWidth 100, iconSize 78 and
        // cardHeight 145.
        screenLayout.cardWidth = screenWidth / 11;
        screenLayout.iconSize = screenWidth / 14;
        screenLayout.cardHeight = (int) (screenLayout.cardWidth * 1.45F);

        screenLayout.density = UiHelper.getContext().getResources().getDisplayMetrics().density;

        screenLayout.halfWidth = screenWidth / 2;

        screenLayout.scoreY = screenHeight - screenLayout.cardHeight
                - (int) (32 * screenLayout.density);

        // The speed comes from the saved preference and falls back to the medium label, which maps
        // to 40.
        screenLayout.animationSpeed = parseSpeed(PreferenceHelper.getString(UiHelper.getContext(),
                SettingsActivity.animationSpeedKey, UiHelper.getContext().getString(R.string.medium)));


        screenLayout.marginUnit = screenWidth / 10;

        // Centres a span of four margin units: a width of 1100 gives marginUnit 110 and gridLeft
        // (1100-440)/2 = 330.
        screenLayout.gridLeft = (screenWidth - 4 * screenLayout.marginUnit) / 2;

        // Places the bar one card height, 27 density units and one margin unit above the bottom
        // edge.
        screenLayout.bottomBarY = screenHeight - screenLayout.cardHeight
                - (int) (25 * screenLayout.density) - screenLayout.marginUnit
                - (int) (2 * screenLayout.density);

        screenLayout.smallPadding = (int) (10 * screenLayout.density);

        screenLayout.mediumPadding = (int) (10 * screenLayout.density);
        screenLayout.textPadding = (int) (8 * screenLayout.density);

        screenLayout.sideSeatY = (screenHeight - screenLayout.cardHeight * 2) / 2;
        screenLayout.sideSeatInset = (int) (40 * screenLayout.density);

        screenLayout.leftX = (screenWidth - screenLayout.cardWidth) / 2;

        screenLayout.tinyPadding = (int) (5 * screenLayout.density);

        screenLayout.smallButtonSize = (int) (36 * screenLayout.density);

        // For height 1000, cardHeight 145 and density 2 (smallButtonSize 72): 855/2 = 427, plus
        // 72, minus 36 gives 463.
        screenLayout.handY = (screenHeight - screenLayout.cardHeight) / 2
                + screenLayout.cardHeight / 2 - screenLayout.smallButtonSize / 2;

        screenLayout.handX = (screenWidth - screenLayout.cardWidth) / 2;

        screenLayout.centerX = (screenWidth - screenLayout.cardWidth) / 2;
        // With the same numbers centerY is 427 - 72 + 36 = 391, so it sits 72 px above handY.
        screenLayout.centerY = (screenHeight - screenLayout.cardHeight) / 2
                - screenLayout.cardHeight / 2 + screenLayout.smallButtonSize / 2;

        // Both trick slots share this row, which is 391 + 72 - 36 = 427 in the example above.
        screenLayout.leftTrickY = screenLayout.centerY
                + screenLayout.cardHeight / 2 - screenLayout.smallButtonSize / 2;
        // With a width of 1100, centerX is 500, so leftTrickX is 500 - 100 + 36 = 436 and
        // rightTrickX is 500 + 100 - 36 = 564.
        screenLayout.leftTrickX = screenLayout.centerX - screenLayout.cardWidth
                + screenLayout.smallButtonSize / 2;

        screenLayout.rightTrickY = screenLayout.centerY + screenLayout.cardHeight / 2
                - screenLayout.smallButtonSize / 2;
        screenLayout.rightTrickX = screenLayout.centerX + screenLayout.cardWidth
                - screenLayout.smallButtonSize / 2;

        return screenLayout;
    }

    /**
     * The input is compared with the localized slow, medium and fast labels. Any other string,
     * including a label from another language, gets 50, the same value as slow.
     */
    private static int parseSpeed(String speedString) {
        if(speedString.equals(UiHelper.getContext().getString(R.string.slow)))
            return 50;
        else if (speedString.equals(UiHelper.getContext().getString(R.string.medium)))
            return 40;
        else if (speedString.equals(UiHelper.getContext().getString(R.string.fast)))
            return 30;
        else
            return 50;
    }

    /**
     * Lets a settings change update an existing layout without rebuilding it through forScreen.
     */
    public void setAnimationSpeed(String speedString) {
        this.animationSpeed = parseSpeed(speedString);
    }
}
