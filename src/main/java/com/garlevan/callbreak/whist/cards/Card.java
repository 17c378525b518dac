/*
 * A playing card sprite built from an integer code that gives its suit, rank, drawable name
 * "card<code>" and sort order. loadCardImage records the size that contains uses for hit tests, so
 * it should run before any touch check.
 */
package com.garlevan.callbreak.whist.cards;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.garlevan.callbreak.whist.support.UiHelper;

public class Card implements Positioned, Comparable {

    private Bitmap bitmap;
    private int cardCode;
    private int suit;
    private int rank;
    private int x;
    private int y;
    private int width;
    private int height;

    public Card(int cardCode) {
        this.cardCode = cardCode;

        // the hundreds digit holds the suit, the remainder the rank
        suit = cardCode / 100;
        // For example, code 314 gives suit 3 and rank 14; for non-negative codes the rank stays
        // under 100, so ordering by code sorts by suit, then rank.
        rank = cardCode % 100;
    }

    public int getSuit() {
        return suit;
    }

    public int getRank() {
        return rank;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void loadCardImage(int width, int height) {
        this.width = width;
        this.height = height;
        bitmap = UiHelper.loadBitmap("card" + cardCode, "drawable", width, height);
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, x, y, null);
    }

    @Override
    public void setX(int x) {
        this.x = x;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public void setY(int y) {
        this.y = y;
    }

    @Override
    public int getY() {
        return y;
    }

    public boolean contains(int xPos, int yPos) {

        // The right and bottom edges are excluded; until loadCardImage runs, width and height are
        // 0, so no point hits.
        return xPos >= x && xPos < x + width && yPos >= y && yPos < y + height;
    }

    @Override
    public int compareTo(Object another) {
        // A non-Card object makes this card compare as greater.
        if (!(another instanceof Card))
            return 1;

        Card cardAnother = (Card) another;

        if (cardCode > cardAnother.cardCode)
            return 1;
        else if (cardCode == cardAnother.cardCode)
            return 0;
        else
            return -1;
    }
}
