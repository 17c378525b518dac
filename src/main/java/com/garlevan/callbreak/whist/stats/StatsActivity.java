/*
 * Reads the BarChart that StatsIntentFactory serialized under CHART and shows it as the whole
 * screen in a GraphicalView.
 */
package com.garlevan.callbreak.whist.stats;

import android.app.Activity;
import android.os.Bundle;

import com.garlevan.callbreak.whist.GraphicalView;
import com.garlevan.callbreak.whist.chart.BarChart;

/**
 * Shows the chart that StatsIntentFactory put in the Intent.
 */
public class StatsActivity extends Activity {

    /**
     * Intent extra key that StatsIntentFactory also uses to store the chart.
     */
    public static final String CHART = "chart";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarChart chart = (BarChart) getIntent().getSerializableExtra(CHART);
        setContentView(new GraphicalView(this, chart));
    }
}
