/*
 * A bitmap drawn with its top-left corner at x, y; unlike Card it keeps no size or hit test, and
 * setBitmap must be called before draw.
 */
package com.garlevan.callbreak.whist.cards;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Sprite implements Positioned {

    private Bitmap bitmap;
    private int x;
    private int y;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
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
}
