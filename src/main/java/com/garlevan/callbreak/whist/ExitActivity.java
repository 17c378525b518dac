package com.garlevan.callbreak.whist;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garlevan.callbreak.whist.support.UiHelper;

/**
 * Asks whether to leave the game, under the exit ad. WelcomeActivity publishes itself in
 * activeInstance before it starts this screen.
 */
public class ExitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_activity);

        // The same ad view is moved into this screen's container.
        View adView = UiHelper.getContentAdView(this);
        // The ad view is kept across screens, so one shown before is still in its old parent.
        if (adView.getParent() != null)
            ((ViewGroup) adView.getParent()).removeView(adView);
        ((FrameLayout) findViewById(R.id.exitAdContainer)).addView(adView);
    }

    public void onExitConfirm(View v) {
        // The welcome screen is closed along with this one so the app is left. activeInstance can
        // be null, and then only this screen closes.
        if (WelcomeActivity.activeInstance != null)
            WelcomeActivity.activeInstance.finish();
        finish();
    }

    public void onExitCancel(View v) {
        finish();
    }
}
