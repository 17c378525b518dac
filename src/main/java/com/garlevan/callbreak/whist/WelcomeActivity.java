/*
 * Runs the start screen. It wires press feedback onto the menu buttons, applies the background
 * chosen in settings, loads banner ads and promotion state, and routes each button to another
 * activity, a store page, a share chooser or a mail app. onStart records a launch with AppRater
 * and connects a games client that ScoreSubmitter also receives, and onStop disconnects it.
 * onResume reapplies the background when its stored name has changed.
 */
package com.garlevan.callbreak.whist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garlevan.callbreak.whist.analytics.AnalyticsApplication;
import com.garlevan.callbreak.whist.gameplay.GameView;
import com.garlevan.callbreak.whist.stats.StatsIntentFactory;
import com.garlevan.callbreak.whist.support.GenericDialog;
import com.garlevan.callbreak.whist.support.PromoImageLoader;
import com.garlevan.callbreak.whist.support.ScoreSubmitter;
import com.garlevan.callbreak.whist.support.UiHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseGameActivity {

    /**
     * Set in onBackPressed just before ExitActivity starts. onDestroy clears it only while it
     * still refers to this instance, so a value set by a newer instance is kept.
     */
    public static WelcomeActivity activeInstance;
    private boolean unusedFlag = false;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * While false, no interstitial is created, so interstitialAd stays null and onResume skips
     * reloading it.
     */
    private boolean interstitialEnabled = false;
    private RelativeLayout rootLayout = null;
    private String backgroundName = null;
    private GoogleApiClient gamesClient;
    private String shareUrl;
    private String shareText;
    private Tracker analyticsTracker;
    private String multiplayerShownKey = "multiplayer_shown";
    /**
     * Opened by the promotion button; onCreate replaces it with the stored promotion URL only when
     * a cached icon loads.
     */
    private String promoUrl = "https://play.google.com/store/apps/details?id=com.example.looptheloop";

    /**
     * Every view passed in must have a background drawable, since the tint is applied to it. The
     * filter greys the background while pressed and is cleared on release or cancel. Returning
     * false leaves the event unconsumed, so normal click handling still runs.
     */
    public static void buttonEffect(View v) {
        v.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(0xa0d3d3d3, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Logs a start event when a tracker exists, then resets round state through
     * GameView.resetRound before opening the game screen. Both the play button and a closed
     * interstitial call this.
     */
    private void startGame() {
        if (analyticsTracker != null) {
            analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Game Started").build());
        }
        GameView.resetRound();
        Intent myIntent = new Intent(this, GameActivity.class);
        startActivity(myIntent);
    }

    private void loadInterstitialAd() {
        interstitialAd.loadAd(UiHelper.buildAdRequest());
    }

    /**
     * Builds a client with the games API and scope and starts connecting; the connection result is
     * not awaited here.
     */
    public void connectGamesClient() {
        if (UiHelper.isPlayServicesAvailable(this)) {
            gamesClient = new GoogleApiClient.Builder(this)
                    .addApi(Games.API)
                    .addScope(Games.SCOPE_GAMES)
                    .build();
            gamesClient.connect();
        }
    }

    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

    @Override
    public void onBackPressed() {
        activeInstance = this;
        startActivity(new Intent(this, ExitActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Initialize button effects
        buttonEffect(findViewById(R.id.play_button));
        buttonEffect(findViewById(R.id.share_button));
        buttonEffect(findViewById(R.id.statsButton));
        buttonEffect(findViewById(R.id.settinsButton));
        buttonEffect(findViewById(R.id.rulesButton));
        buttonEffect(findViewById(R.id.promo_button));
        buttonEffect(findViewById(R.id.leaderboard));

        // Set background
        rootLayout = (RelativeLayout) findViewById(R.id.welcomeLayout);
        // The name is kept in backgroundName so that onResume can detect a change made in
        // settings.
        backgroundName = PreferenceHelper.getString(this, "background", "background");
        int id = getResources().getIdentifier(backgroundName, "drawable", getPackageName());
        rootLayout.setBackgroundResource(id);

        // Setup share information
        shareUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        shareText = getString(R.string.shareString);
        shareText += "\n " + shareUrl + "\n";

        // Replaces AppRater's shared schedule; the values equal the ReminderSchedule defaults.
        AppRater.setSchedule(new AppRater.ReminderSchedule(7, 10));
        ScoreSubmitter.setHelper(this);

        analyticsTracker = ((AnalyticsApplication) getApplication()).getTracker();

        // Setup ads
        adView = (AdView) findViewById(R.id.adViewWelcome);
        adView.loadAd(UiHelper.buildAdRequest());

        if (interstitialEnabled) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_game_ad_unit_id));
            // After an interstitial closes, the next one starts loading before the game opens.
            interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    loadInterstitialAd();
                    startGame();
                }
            });
            loadInterstitialAd();
        }

        UiHelper.initContentAd(this);

        String promoPreloadUrl = PreferenceHelper.getString(this, "urlKey", "");
        // Either value hides the promotion button and its caption.
        if (promoPreloadUrl.equals("") || promoPreloadUrl.equals("empty")) {
            findViewById(R.id.promo_button).setVisibility(View.INVISIBLE);
            findViewById(R.id.playText).setVisibility(View.INVISIBLE);
        } else {
            Bitmap bmp = PromoImageLoader.loadCachedIcon(this);
            // promoUrl changes only together with a cached icon; otherwise it keeps its default
            // link.
            if (bmp != null) {
                findViewById(R.id.promo_button).setBackground(new BitmapDrawable(getResources(), bmp));
                promoUrl = promoPreloadUrl;
            }
        }

        // Checked after the promotion setup, so having no network hides the button even when a
        // cached icon was applied.
        if (!UiHelper.isNetworkConnected()) {
            findViewById(R.id.promo_button).setVisibility(View.INVISIBLE);
            findViewById(R.id.playText).setVisibility(View.INVISIBLE);
        }

        // Reload at most once a day
        // Seconds, to match the stored value. Example: stored 1000 and now 87400 gives a
        // difference of 86400, which meets the 24-hour limit, so the images reload.
        long curTime = System.currentTimeMillis() / 1000;
        long lastUpdateTime = PreferenceHelper.getLong(this, "LAST_GROUP_LOADED_TIME", 0L);
        // Zero means no load has been recorded, so the first run always starts the loader.
        if (lastUpdateTime == 0 || (curTime - lastUpdateTime >= 24 * 60 * 60)) {
            new PromoImageLoader(this).execute();
            // The time is stored when the load starts, not when it finishes, so a load that fails
            // still waits a full day before the next attempt.
            PreferenceHelper.putLong(this, "LAST_GROUP_LOADED_TIME", System.currentTimeMillis() / 1000);
        }

        // The promotion stays hidden regardless of the checks above
        findViewById(R.id.promo_button).setVisibility(View.INVISIBLE);
        findViewById(R.id.playText).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }

    public void onLeaderboardClicked(View v) {
        if (UiHelper.isPlayServicesAvailable(this)) {
            // Request code 2 marks the leaderboard result; any exception here shows the same
            // sign-in message as being signed out.
            try {
                if (isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getString(R.string.leaderboard_id)), 2);
                } else {
                    Toast.makeText(this, R.string.signinleaderboard, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(this, R.string.signinleaderboard, Toast.LENGTH_LONG).show();
            }
        } else {
            // Without play services a single OK dialog is shown, and the count 1 agrees with the
            // one listener and one label passed.
            android.view.View.OnClickListener cancel = new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    // Nothing
                }
            };
            List<android.view.View.OnClickListener> listener = new ArrayList<View.OnClickListener>();
            listener.add(cancel);
            List<String> labels = new ArrayList<String>();
            labels.add(getString(R.string.ok));

            GenericDialog dialog = new GenericDialog(this, 1, listener, labels, getString(R.string.nogoogleplayservice));
            dialog.show();
        }
    }

    public void onLoopTheLoopButtonClicked(View v) {
        if (analyticsTracker != null) {
            analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Loop The Loop").build());
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.looptheloop")));
    }

    public void onMoreAppsClick(View v) {
        if (analyticsTracker != null) {
            analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("More Apps").build());
        }
        try {
            // The store app's scheme is tried first; if no activity can handle it, the same
            // publisher page opens through a web link.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleStudio"));
            startActivity(i);
        } catch (android.content.ActivityNotFoundException anfe) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=ExampleStudio"));
            startActivity(i);
        }
    }

    public void onMultiPlayer(View v) {
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed in onResume after super.onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    public void onPlayClick(View v) {
        startGame();
    }

    public void onPromoButtonClicked(View v) {
        if (analyticsTracker != null) {
            analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("promotion_clicked").build());
        }
        // Uses promoUrl, which is the default link unless onCreate adopted a stored one.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(promoUrl)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Check if background changed
        String selectedBgName = PreferenceHelper.getString(WelcomeActivity.this, "background", "background");
        // Settings may have changed the stored background while this screen was paused; the layout
        // reloads only when the name differs.
        if (!selectedBgName.equals(backgroundName)) {
            backgroundName = selectedBgName;
            int id = getResources().getIdentifier(backgroundName, "drawable", getPackageName());
            rootLayout.setBackgroundResource(id);
        }

        if (adView != null) {
            adView.resume();
        }

        // Only when an interstitial exists and is not already loaded, so a loaded ad is not
        // requested again.
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            loadInterstitialAd();
        }
    }

    public void onRuleClick(View v) {
        if (analyticsTracker != null) {
            analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Rules").build());
        }
        Intent myIntent = new Intent(this, RuleActivity.class);
        startActivity(myIntent);
    }

    public void onSettingClick(View v) {
        if (analyticsTracker != null) {
            analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Settings").build());
        }
        Intent myIntent = new Intent(this, SettingsActivity.class);
        startActivity(myIntent);
    }

    public void onShareButtonClicked(View v) {
        if (analyticsTracker != null) {
            analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("main share").build());
        }
        String text = getString(R.string.shareString);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Appends a referrer query parameter to the store link built in onCreate, so shareUrl must
        // be set before this runs.
        sendIntent.putExtra(Intent.EXTRA_TEXT, text + "\n -- \n" + shareUrl + "&referrer=utm_source%3Dself");
        startActivity(Intent.createChooser(sendIntent, "Share Using"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so each return to this screen counts as another launch for
        // AppRater.
        AppRater.recordLaunch(this);
        connectGamesClient();
        // Passes whatever connectGamesClient left: a freshly connecting client, or null on a first
        // start without play services.
        ScoreSubmitter.setClient(gamesClient);
    }

    @Override
    protected void onStop() {
        // Guarded because no client exists when play services were unavailable.
        if (gamesClient != null) {
            gamesClient.disconnect();
        }
        super.onStop();
    }

    public void onStatsClick(View v) {
        if (analyticsTracker != null) {
            analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Stats").build());
        }
        StatsIntentFactory statsIntentFactory = new StatsIntentFactory();
        startActivity(statsIntentFactory.createIntent(this));
    }

    /**
     * Tries a specific mail app's compose screen first. If no activity matches, a plain-text send
     * chooser follows. Any other exception leads to a chooser for message/rfc822 handlers with the
     * subject filled in, and a toast reports when that fallback fails too.
     */
    public void sendEmail(View v) {
        String to[] = {"feedback@developer.example"};
        Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        emailIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        try {
            startActivity(emailIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            try {
                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Send mail..."));
            } catch (android.content.ActivityNotFoundException ex2) {
                Toast.makeText(WelcomeActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            try {
                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.setType("message/rfc822");
                sendIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
                sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                startActivity(Intent.createChooser(sendIntent, "Select mail client"));
            } catch (Exception ex2) {
                Toast.makeText(WelcomeActivity.this, "Not able to send email right now", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
