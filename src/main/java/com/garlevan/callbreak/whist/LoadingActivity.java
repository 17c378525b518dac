/*
 * Shows the loading layout over the background image named in preferences, and exposes its
 * progress bar to other code.
 */
package com.garlevan.callbreak.whist;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.garlevan.callbreak.whist.support.UiHelper;
import com.garlevan.callbreak.whist.gameplay.LoadingView;

public class LoadingActivity extends Activity{
	
	private ProgressBar progressBar;
	
	/**
	 * Returns null until onCreate has looked up the bar.
	 */
	public ProgressBar getProgressBar()
	{
		return progressBar;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
            super.onCreate(savedInstanceState);
            
            UiHelper.setResources(getResources());
            UiHelper.init(this);
            setContentView(R.layout.loadinglayout);
            LoadingView loadingView=(LoadingView)findViewById(R.id.loadingview1);
            // The stored name is resolved as a drawable; getIdentifier returns 0 when no drawable
            // has that name.
            String backgroundName = PreferenceHelper.getString(this, "background", "background");
			int id=getResources().getIdentifier(backgroundName, "drawable",
	                getPackageName());
			loadingView.setBackgroundResource(id);
            progressBar = (ProgressBar)findViewById(R.id.progressBar);
            
            
            
    }


}
