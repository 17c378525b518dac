package com.garlevan.callbreak.whist.chart;

import android.graphics.Color;
import android.graphics.Paint.Align;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A chart series settings.
 */
public class SeriesChartConfig extends ChartModel {

    /**
     * the series labels.
     */
    private String[] labels;
    /**
     * the title alignments.
     */
    private Align[] titleAlignments;
    /**
     * the label alignments.
     */
    private Align[] labelAlignments;
    /**
     * the chart stroke colors.
     */
    private int[] strokeColors = {Color.LTGRAY};
    /**
     * the label number formats.
     */
    private NumberFormat[] numberFormats;
    /**
     * Maps a series index to {minX, maxX, minY, maxY}. initSeries stores a new array holding
     * copies of those values, so later edits to minX and the like do not reach it.
     */
    private Map<Integer, double[]> ranges;
    /**
     * the X axis title.
     */
    private String xAxisTitle = "";
    /**
     * the chart label text size.
     */
    private float labelTextSize = 12;
    /**
     * the number of ticks on X.
     */
    private int xTickCount = 5;
    /**
     * the number of ticks on Y.
     */
    private int yTickCount = 5;
    /**
     * the chart orientation.
     */
    private Orientation orientation = Orientation.HORIZONTAL;
    /**
     * the value -> label map on the X axis.
     */
    private Map<Double, String> xLabels = new HashMap<Double, String>();
    /**
     * the per series value -> label map.
     */
    private Map<Integer, Map<Double, String>> seriesLabels = new LinkedHashMap<Integer, Map<Double, String>>();
    /**
     * if the grid should be visible on X.
     */
    private boolean xGridLines = true;
    /**
     * if the grid should be visible on Y.
     */
    private boolean yGridLines = true;
    /**
     * if the labels should be visible on X.
     */
    private boolean xLabelsVisible = true;
    /**
     * if the labels should be visible on Y.
     */
    private boolean yLabelsVisible = true;
    /**
     * the chart offset, as values scale.
     */
    private double xOffset = 0;
    /**
     * the chart active series indexes.
     */
    private int activeSeries = 0;
    /**
     * the stroke width.
     */
    private float strokeWidth = 3;
    /**
     * the title alignment.
     */
    private Align titleAlignment = Align.CENTER;
    /**
     * the X offset for the title position.
     */
    private float titleOffsetX = 0;
    /**
     * the Y offset for the title position.
     */
    private float titleOffsetY = 0;
    /**
     * the point radius.
     */
    private float pointRadius = 2;
    /**
     * the default color.
     */
    private int defaultColor = Color.LTGRAY;
    /**
     * if the points should be connected.
     */
    private boolean connectPoints = true;
    /**
     * the gap between bars
     */
    private float barGap = -1;
    /**
     * the per series colors.
     */
    private int[] colors;
    /**
     * the X start
     */
    private double xStart = 0;
    /**
     * the Y start
     */
    private double yStart = 0;

    private double[] minX;
    private double[] maxX;
    private double[] minY;
    private double[] maxY;
    private int seriesCount;

    /**
     * Creates the chart.
     */
    public SeriesChartConfig() {
        // Defaults to a single series.
        this(1);
    }

    /**
     * Creates the chart.
     *
     * @param seriesCount the amount of series to allocate for
     */
    public SeriesChartConfig(int seriesCount) {
        this.seriesCount = seriesCount;

        // Must exist before allocateSeries, because initSeries writes into it for every index.
        // seriesLabels is already set by its field initializer.
        ranges = new LinkedHashMap<Integer, double[]>();

        allocateSeries(seriesCount);
    }

    /**
     * Replaces every per-series array and drops earlier settings. Entries in ranges and
     * seriesLabels at or above n, left by an earlier larger call, stay. An n of zero gives empty
     * arrays; a negative n throws NegativeArraySizeException.
     */
    public void allocateSeries(int n) {
        this.labels = new String[n];
        this.titleAlignments = new Align[n];
        this.labelAlignments = new Align[n];
        this.strokeColors = new int[n];
        this.numberFormats = new NumberFormat[n];
        this.minX = new double[n];
        this.maxX = new double[n];
        this.minY = new double[n];
        this.maxY = new double[n];
        this.colors = new int[n];

        for (int i = 0; i < n; ++i) {
            strokeColors[i] = Color.LTGRAY;
            numberFormats[i] = NumberFormat.getNumberInstance();

            // Translucent light gray: alpha 75 of 255 is about 29% opaque.
            colors[i] = Color.argb(75, 200, 200, 200);

            initSeries(i);
        }
    }

    /**
     * Index must be below the n last given to allocateSeries, or the array writes throw
     * ArrayIndexOutOfBoundsException.
     */
    public void initSeries(int index) {
        // Min starts at the largest double and max at the most negative one, so the first real
        // value replaces both. Double.MIN_VALUE would be wrong here because it is the smallest
        // positive value.
        minX[index] = Double.MAX_VALUE;
        maxX[index] = -Double.MAX_VALUE;
        minY[index] = Double.MAX_VALUE;
        maxY[index] = -Double.MAX_VALUE;

        double[] range = new double[]{minX[index], maxX[index], minY[index], maxY[index]};
        ranges.put(index, range);

        labels[index] = "";
        seriesLabels.put(index, new HashMap<Double, String>());
        titleAlignments[index] = Align.CENTER;
        labelAlignments[index] = Align.LEFT;
    }

    /**
     * Return the chart's orientation
     *
     * @return the orientation
     */
    public Orientation getOrientation() {
        return orientation;
    }

    /**
     * The chart orientation, horizontal or vertical.
     */
    public enum Orientation {
        HORIZONTAL(0), VERTICAL(90);

        private int angle = 0;

        Orientation(int angle) {
            this.angle = angle;
        }
    }
}
