package com.garlevan.callbreak.whist.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws a chart into the given area of a canvas.
 */
public interface ChartRenderer {

    /**
     * x and y are the top left corner of the area, in canvas pixels.
     */
    void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);
}
