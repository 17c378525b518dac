/*
 * Shows a loading screen that runs resource loading once on a background AsyncTask, after the view
 * first gets a landscape size. The task advances a progress bar in steps of 10 with short sleeps
 * and calls GameView.loadResources with the measured width and height halfway through. When it
 * finishes, it starts WelcomeActivity and closes the hosting activity. The context must be a
 * LoadingActivity, since the task takes its progress bar and finishes it.
 */
package com.garlevan.callbreak.whist.gameplay;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.garlevan.callbreak.whist.LoadingActivity;
import com.garlevan.callbreak.whist.WelcomeActivity;
import com.garlevan.callbreak.whist.support.Pair;
import com.garlevan.callbreak.whist.support.UiHelper;

public class LoadingView extends View {

	private Context context;

	private int width, height;
	private boolean sized=false;
	boolean loadPending=true;

	public LoadingView(Context context) {
		super(context);
		this.context = context;
	}
	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onSizeChanged(int newWidth, int newHeight,
			int oldWidth, int oldHeight) {

		// Portrait sizes return before super and before the size is stored, so loading waits for a
		// size wider than tall.
		if(newWidth<newHeight) {
			Log.e("onSizeChanged", "wrong width and height "+newWidth+" "+newHeight);
			return;
		}
		super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);

		this.width = newWidth;
		this.height = newHeight;
		sized=true;
		// loadPending stops a repeated size change from starting a second task.
		if(loadPending) {
			LoadingTask task = new LoadingTask();
			// Only the first two values, width and height, are read.
			task.execute(new Pair<Integer, Integer, Object>(newWidth, newHeight, null));
			loadPending=false;
		}
	}

	private class LoadingTask extends AsyncTask<Pair<Integer, Integer, Object>, Integer, String> {
		ProgressBar progressBar;

		protected String doLoading(Pair<Integer, Integer, Object>... pairSizes) {
			final int WAIT_TIME = 100;
			final int IMAGE_LOADING_PERCENTAGE = 50;
			final int FINISHED_PERCENTAGE = 100;

			// Five cycles of 100 ms take progress from 10 to 50 before loading. The second loop
			// continues the same counter from 5 to 9, giving 60 to 100.
			final int WAIT_CYCLES = IMAGE_LOADING_PERCENTAGE/10;
			try {
				byte[] mem = new byte[12582912];
				Log.e("size", mem.length+"");
				mem = null;
			} catch (Throwable t) { t.printStackTrace();}

			Pair<Integer, Integer, Object> sizes = pairSizes[0];
			int count;

			for (count = 0; count<WAIT_CYCLES; count++) {
				UiHelper.sleep(WAIT_TIME);
				publishProgress((count+1)*10);
			}
			//load resources
			GameView.loadResources(sizes.getFirst(), sizes.getSecond());

			for (; count<FINISHED_PERCENTAGE/10; count++) {
				UiHelper.sleep(WAIT_TIME);
				publishProgress((count+1)*10);
			}

			return "Finished";
		}

		protected void onLoadFinished(String result) {
			Intent intent = new Intent(context,
					WelcomeActivity.class);
			context.startActivity(intent);
			((LoadingActivity)context).finish();

		}

		protected void updateProgress(Integer... values) {
			// Runs on the UI thread through onProgressUpdate; progressBar was set in onPreExecute,
			// which runs before any progress is published.
			progressBar.setProgress(values[0]);
		}

		@Override
		protected String doInBackground(Pair<Integer, Integer, Object>[] params) {
			return doLoading(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onLoadFinished(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Taken on the UI thread before the background work starts.
			progressBar = ((LoadingActivity)context).getProgressBar();
			System.out.println("done");

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			updateProgress(values);
		}
	}
}
