package com.garlevan.callbreak.whist.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.garlevan.callbreak.whist.scores.ScoreSeries;

import java.io.Serializable;

/**
 * Draws each entry of a series as a bar in the colour of its SeriesSettings, as high as its value
 * against the largest one, with its label below and the model's title above.
 */
public class BarChart implements ChartRenderer, ChartHolder, Serializable {

    private ScoreSeries series;
    private ChartModel chartModel;

    public BarChart(ScoreSeries series, ChartModel chartModel) {
        this.series = series;
        this.chartModel = chartModel;
    }

    @Override
    public ChartModel getChartModel() {
        return chartModel;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        float labelSize = chartModel.getLabelSize();
        paint.setAntiAlias(true);
        paint.setTextSize(labelSize);
        paint.setTextAlign(Align.CENTER);
        paint.setColor(chartModel.getTextColor());
        // The title sits 2 label sizes down and the bars start at 4, so they do not overlap.
        // Labels go 1.5 label sizes below the bars, inside the 2 kept free at the bottom.
        canvas.drawText(chartModel.getTitle(), x + width / 2f, y + 2 * labelSize, paint);

        // An empty series also ends here, before the slot width divides by its size. Negative
        // values never raise max above 0.
        double max = 0;
        for (int i = 0; i < series.size(); i++)
            max = Math.max(max, series.getValue(i));
        // Nothing to scale the bars against, such as before any game is played.
        if (max <= 0)
            return;

        // Each entry gets an equal slot, and its bar fills the middle half. With width 600 and
        // three entries, a slot is 200 and the first bar spans 50 to 150.
        float slot = width / (float) series.size();
        float top = y + 4 * labelSize;
        float bottom = y + height - 2 * labelSize;
        for (int i = 0; i < series.size(); i++) {
            float left = x + i * slot;
            // The bar's height is its share of the largest value. For 4, 2 and 1 the bars rise the
            // full span, half of it and a quarter of it.
            float barTop = bottom - (float) (series.getValue(i) / max) * (bottom - top);
            // Settings are looked up by the entry's index, so the model needs one SeriesSettings
            // per entry, in the same order.
            paint.setColor(chartModel.getSeries(i).getColor());
            canvas.drawRect(left + slot / 4, barTop, left + 3 * slot / 4, bottom, paint);
            paint.setColor(chartModel.getTextColor());
            canvas.drawText(series.getLabel(i), left + slot / 2, bottom + 1.5f * labelSize, paint);
        }
    }
}
