package com.garlevan.callbreak.whist.chart;

/**
 * Gives the display settings of a chart.
 */
public interface ChartHolder {

    /**
     * These are the settings its renderer draws with.
     */
    ChartModel getChartModel();
}
