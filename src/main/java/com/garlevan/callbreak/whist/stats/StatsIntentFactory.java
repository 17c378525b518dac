/*
 * Reads the stored game counters through PreferenceHelper and turns them into a three-bar chart
 * whose title carries the total of games played. Each result adds one entry to the ScoreSeries and
 * one colour to the ChartModel at the same index. createIntent then wraps the finished BarChart as
 * a serializable extra for StatsActivity.
 */
package com.garlevan.callbreak.whist.stats;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.garlevan.callbreak.whist.GameStatsActivity;
import com.garlevan.callbreak.whist.PreferenceHelper;
import com.garlevan.callbreak.whist.R;
import com.garlevan.callbreak.whist.chart.BarChart;
import com.garlevan.callbreak.whist.chart.ChartModel;
import com.garlevan.callbreak.whist.chart.SeriesSettings;
import com.garlevan.callbreak.whist.scores.ScoreSeries;

/**
 * Builds the chart of the games won, lost and drawn, as GameStatsActivity counts them, and the
 * Intent of the screen that shows it.
 */
public class StatsIntentFactory {

    public Intent createIntent(Context context) {
        int total = PreferenceHelper.getInteger(context, GameStatsActivity.statTotal, 0);
        ChartModel chartModel = new ChartModel();
        chartModel.setTitle(context.getString(R.string.statsTitle, total));
        chartModel.setTextColor(Color.WHITE);
        // Scales 18 by the screen density, so at a density of 2 the labels are 36 pixels; BarChart
        // also derives the title and bar margins from this size.
        chartModel.setLabelSize(18 * context.getResources().getDisplayMetrics().density);

        ScoreSeries series = new ScoreSeries(chartModel.getTitle());
        addResult(context, series, chartModel, R.string.wonString, GameStatsActivity.resultWin, Color.GREEN);
        addResult(context, series, chartModel, R.string.lostString, GameStatsActivity.resultLose, Color.RED);
        addResult(context, series, chartModel, R.string.drawString, GameStatsActivity.resultDraw, Color.YELLOW);

        Intent intent = new Intent(context, StatsActivity.class);
        intent.putExtra(StatsActivity.CHART, new BarChart(series, chartModel));
        return intent;
    }

    /**
     * Adds the series entry and its SeriesSettings in step, because BarChart colours entry i with
     * getSeries(i); the counter is read with 0 as its fallback.
     */
    private void addResult(Context context, ScoreSeries series, ChartModel chartModel, int nameId,
                           String resultKey, int color) {
        String name = context.getString(nameId);
        int count = PreferenceHelper.getInteger(context, resultKey, 0);
        series.add(name, count, name + ": " + count);
        chartModel.addSeries(new SeriesSettings(color));
    }
}
