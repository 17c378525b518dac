package com.garlevan.callbreak.whist.chart;

import android.graphics.Color;
import android.graphics.Typeface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The display settings of a chart.
 */
public class ChartModel implements Serializable {

    /**
     * Built once per class load. Only its toString() text is kept in typefaceName, so the
     * Serializable model stores a String, never a Typeface.
     */
    private static final Typeface defaultTypeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
    /**
     * the chart title.
     */
    private String title = "";
    /**
     * the chart label text size.
     */
    private float labelSize = 15;
    /**
     * the chart typeface.
     */
    private String typefaceName = defaultTypeface.toString();
    /**
     * the offset.
     */
    private int offset = 0;
    /**
     * If tick marks will be drawn
     */
    private boolean showTicks = true;
    /**
     * the chart grid color.
     */
    private int gridColor = Color.LTGRAY;
    /**
     * the axis color.
     */
    private int axisColor = Color.LTGRAY;
    /**
     * if the X grid should be visible.
     */
    private boolean xGridVisible = true;
    /**
     * if the Y grid should be visible.
     */
    private boolean yGridVisible = true;
    /**
     * if the labels on the X axis should be visible.
     */
    private boolean showXLabels = true;
    /**
     * the text color on chart.
     */
    private int textColor = Color.LTGRAY;
    /**
     * the chart point/marker size.
     */
    private float markerSize = 10f;
    /**
     * if the markers will be shown.
     */
    private boolean showMarkers = true;
    /**
     * the legend text size
     */
    private float legendTextSize = 12;
    /**
     * the chart rotation.
     */
    private boolean rotated = false;
    /**
     * If the chart is interactive.
     */
    private boolean interactive = false;
    /**
     * if zooming is enabled.
     */
    private boolean zoomable = false;
    /**
     * if logarithmic scale.
     */
    private boolean logScale = false;
    /**
     * if the series are drawn as stacked.
     */
    private boolean stacked = false;
    /**
     * the series of the chart.
     */
    private List<SeriesSettings> series = new ArrayList<SeriesSettings>();
    /**
     * if the chart will be automatically scaled.
     */
    private boolean autoScale = true;
    /**
     * the legend position.
     */
    private int legendPosition = 0;
    /**
     * the margins.
     */
    private int[] margins = {20, 30, 10, 20};
    /**
     * the chart scale.
     */
    private float scale = 1f;
    /**
     * if a shadow is applied.
     */
    private boolean shadow = true;
    /**
     * if the border should be visible.
     */
    private boolean borderVisible = true;
    /**
     * if the area is filled.
     */
    private boolean fillEnabled = false;
    /**
     * the line width.
     */
    private float lineWidth = 1.5f;
    /**
     * if the line should be dashed.
     */
    private boolean dashed = false;
    private float barSpacing = 1;
    /**
     * the series index
     */
    private int seriesIndex;
    /**
     * If the chart is "scrollable".
     */
    private boolean scrollable;
    private boolean hidden = false;
    /**
     * If the axes will be shown on the chart.
     */
    private boolean showAxes;
    /**
     * If the legend is to be displayed on the chart.
     */
    private boolean showLegend;

    private int padding = 15;

    /**
     * The baseline
     */
    private float baseline = 0f;


    /**
     * creates the chart.
     */
    public ChartModel() {
    }

    /**
     * Get the series for some index.
     *
     * @param index the index.
     * @return the series
     */
    public SeriesSettings getSeries(int index) {
        // Index must be from 0 to getSeriesCount() - 1; any other value throws
        // IndexOutOfBoundsException.
        return series.get(index);
    }

    /**
     * @return Return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets the label size.
     *
     * @param labelSize the label size
     */
    public void setLabelSize(float labelSize) {
        // Any float is stored as given; zero or negative sizes are not rejected here.
        this.labelSize = labelSize;
    }

    /**
     * Adds a series that can be displayed.
     *
     * @param series the series
     */
    public void addSeries(SeriesSettings series) {
        // There is no duplicate check, so adding the same settings twice counts it twice. Every
        // entry is serialized with the model, so SeriesSettings must be Serializable too.
        this.series.add(series);
    }

    /**
     * Sets if the grid is visible.
     *
     * @param gridVisible if it should be visible
     */
    public void setGridVisible(boolean gridVisible) {
        // Sets both axes together; this class has no setter for one axis alone.
        xGridVisible = gridVisible;
        yGridVisible = gridVisible;
    }

    /**
     * Sets the margins size.
     *
     * @param margins the margins
     */
    public void setMargins(int[] margins) {
        // Keeps the caller's array itself rather than a copy, so later writes to that array change
        // these margins. A null array is stored as null.
        this.margins = margins;
    }

    /**
     * @return Return the labelSize
     */
    public float getLabelSize() {
        return labelSize;
    }

    /**
     * Sets the marker size.
     *
     * @param markerSize the size
     */
    public void setMarkerSize(float markerSize) {
        this.markerSize = markerSize;
    }

    /**
     * Set the text color for the labels.
     *
     * @param color the text color
     */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    /**
     * Sets whether to display the markers.
     *
     * @param flag show the markers?
     */
    public void setShowMarkers(boolean flag) {
        this.showMarkers = flag;
    }

    /**
     * @return the number of series on the chart.
     */
    public int getSeriesCount() {
        // Counts the entries added with addSeries, duplicates included; a new model has zero.
        return series.size();
    }

    /**
     * Sets the size of the label text in the legend boxes.
     *
     * @param economy a float giving the text size
     */
    public void setLegendTextSize(float economy) {
        this.legendTextSize = economy;
    }

    /**
     * Sets whether the border of the chart is to be displayed.
     *
     * @param borderVisible shows the border iff this is true
     */
    public void setBorderVisible(boolean borderVisible) {
        this.borderVisible = borderVisible;
    }

    /**
     * Returns the series index.
     *
     * @return the series index.
     */
    public int getSeriesIndex() {
        return seriesIndex;
    }

    /**
     * Sets whether the area is filled
     *
     * @param fillEnabled a boolean value
     */
    public void setFillEnabled(boolean fillEnabled) {
        this.fillEnabled = fillEnabled;
    }

    /**
     * Sets whether to display the axes.
     *
     * @param flag shows the axes
     */
    public void setShowAxes(boolean flag) {
        // Unlike most flags here, the axes and legend start off, because their fields have no
        // initializer and default to false.
        this.showAxes = flag;
    }

    /**
     * @return true if the chart is scrollable
     */
    public boolean isScrollable() {
        return this.scrollable;
    }

    /**
     * Returns the text color
     *
     * @return the text color
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * @return Return the markerSize
     */
    public float getMarkerSize() {
        return markerSize;
    }


    /**
     * Return true if the grid is visible
     *
     * @return true if the grid is visible
     */
    public boolean isGridVisible() {
        // True when either axis grid is on; setGridVisible is the only setter, so both flags
        // change together.
        return xGridVisible || yGridVisible;
    }

    /**
     * Return true if the X grid is visible
     *
     * @return true if the X grid is visible
     */
    public boolean isXGridVisible() {
        // Reports the X flag alone, unlike isGridVisible, which combines both axes.
        return xGridVisible;
    }

    /**
     * Return true if the markers are to be displayed
     *
     * @return true if the markers are to be displayed
     */
    public boolean isShowMarkers() {
        return showMarkers;
    }

    /**
     * @return Returns true if the chart is rotated
     */
    public boolean isRotated() {
        return rotated;
    }

    /**
     * Returns the size of the legend boxes' label text size
     *
     * @return a float giving the text size
     */
    public float getLegendTextSize() {
        return legendTextSize;
    }

    /**
     * Return true if the auto scaling option is enabled
     *
     * @return true if the auto scaling option is enabled
     */
    public boolean isAutoScale() {
        return autoScale;
    }

    /**
     * Returns the chart scale.
     *
     * @return the scale
     */
    public float getScale() {
        return scale;
    }

    /**
     * Return the legend position in the graph
     *
     * @return legend position
     */
    public int getLegendPosition() {
        return legendPosition;
    }

    /**
     * Return true if the legend is to be displayed on the chart.
     *
     * @return true if the legend is to be displayed on the chart
     */
    public boolean isShowLegend() {
        return this.showLegend;
    }

    public float getBaseline() {
        return baseline;
    }

    /**
     * Return true if the axes are to be displayed on the chart.
     *
     * @return true if the axes are to be displayed on the chart
     */
    public boolean isShowAxes() {
        return this.showAxes;
    }
}
