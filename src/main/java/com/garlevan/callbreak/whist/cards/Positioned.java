package com.garlevan.callbreak.whist.cards;

/**
 * Marks a sprite which can be positioned on the screen
 */
public interface Positioned {
    /**
     * CardAnimator moves any implementation through these setters and getters.
     */
    public void setX(int x);

    public int getX();

    public void setY(int y);

    public int getY();
}
