package com.garlevan.callbreak.whist.chart;

import java.io.Serializable;

/**
 * The display settings of one entry of a chart.
 */
public class SeriesSettings implements Serializable {

    /**
     * This is an Android colour int, which BarChart passes to Paint.setColor.
     */
    private int color;

    public SeriesSettings(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
