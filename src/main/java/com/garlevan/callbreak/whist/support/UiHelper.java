/*
 * Keeps a static application context, analytics tracker and resources that other code reads
 * through getters. It also builds paints, text views and confirmation dialogs and loads ads. init
 * must run with an Activity before getContext, the paint factories or isNetworkConnected are used.
 * setResources must run before loadBitmap. The interstitial and native content ad are held in
 * static fields and filled asynchronously after their load calls. The three round dialogs share
 * one pattern: a single OK button records a flag in GameHolder and preferences, then hands control
 * back through the callback.
 */
package com.garlevan.callbreak.whist.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevan.callbreak.whist.R;
import com.garlevan.callbreak.whist.analytics.AnalyticsApplication;
import com.garlevan.callbreak.whist.PreferenceHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

public class UiHelper {

    /**
     * This is set by init and read by most helpers here, so they fail until init has run.
     */
    private static Context context;

    public static Tracker tracker;

    private static Resources resources;
    private static String packageName;

    private static InterstitialAd interstitialAd;

    private static NativeContentAdView contentAdView;

    /**
     * Returns true only when the availability check returns 0; any other status code gives false.
     */
    public static boolean isPlayServicesAvailable(Context context) {
        // 0 means the services are available
        final int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (result == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The context must be an Activity whose application is an AnalyticsApplication, or the casts
     * fail.
     */
    public static void init(Context context) {
        UiHelper.context = context;
        packageName = context.getPackageName();

        AnalyticsApplication application = (AnalyticsApplication) ((Activity) context)
                .getApplication();

        tracker = application.getTracker();
    }

    /**
     * Blocks the calling thread; an interruption ends the wait early and is not passed on.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
        }
    }

    /**
     * The extras bundle limits ads to a PG content rating. The listed devices and the emulator
     * receive test ads.
     */
    public static AdRequest buildAdRequest() {
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "PG");

        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .addTestDevice("7AE5B2426401FB7EB896A8F85DC675CC")
                .addTestDevice("187CF2EC7A95CB129EF8461130332E47")
                .addTestDevice("3C5E834C4CAFB4A82EF6F7EF2B1BF079")
                .addTestDevice("3DFB96928F4829C06A543107040931A6")
                .addTestDevice("B17E180D5B3BB15D98EBB6C33572C03E")
                .addTestDevice("FFDF3DA5776C73E66EFAD11AFBBDBF87").addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
    }

    /**
     * Inflates the ad view once, with no parent, and starts loading an ad. The view is filled when
     * the ad arrives; if loading fails the view is left unfilled.
     */
    public static void initContentAd(Context context) {
        MobileAds.initialize(context, context.getString(R.string.app_app_id));

        contentAdView = (NativeContentAdView) ((Activity) context)
                .getLayoutInflater().inflate(R.layout.ad_content, null);

        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.exit_ad_id));

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                populateAdView(contentAd, contentAdView);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(UiHelper.buildAdRequest());
    }

    /**
     * Loads lazily on first use. The returned view may still be empty because the ad loads
     * asynchronously.
     */
    public static NativeContentAdView getContentAdView(Context context) {
        if (contentAdView == null)
            initContentAd(context);

        return contentAdView;
    }

    /**
     * Asset views are registered before they are filled, and setNativeAd comes last so the ad
     * object is bound to views that already exist.
     */
    private static void populateAdView(NativeContentAd nativeContentAd,
                                      NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView
                .findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd
                .getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd
                .getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd
                .getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd
                .getImages();

        // Only the first image is shown; with no images the image view keeps its previous content.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images
                    .get(0).getDrawable());
        }

        NativeAd.Image logoImage = nativeContentAd
                .getLogo();

        // A missing logo is made INVISIBLE rather than GONE, so it still takes space in the
        // layout.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage
                    .getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }

    public static Resources getResources() {
        return resources;
    }

    public static Context getContext() {
        return context;
    }

    public static void setResources(Resources resources) {
        UiHelper.resources = resources;
    }

    /**
     * Scales only when both sizes are given; otherwise the bitmap keeps its own size.
     */
    public static Bitmap loadBitmap(String bitmapName, String type,
                                    Integer width, Integer height) {

        // The id is resolved through the resources set by setResources, but the bitmap is decoded
        // through the context's resources.
        int bitmapId = resources.getIdentifier(bitmapName, type,
                context.getPackageName());

        Bitmap ret = BitmapFactory.decodeResource(context.getResources(),
                bitmapId);

        if (width != null && height != null) {
            ret = Bitmap.createScaledBitmap(ret, width, height, false);
        }
        return ret;
    }

    public static Paint createWhitePaint() {

        float textSize = 13;

        // The text size is in density-independent units: at a density of 2, 13 becomes 26 px.
        float scale = context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Align.LEFT);
        paint.setFakeBoldText(true);
        paint.setTextSize(scale * textSize);

        return paint;
    }

    /**
     * Sets only the colour; anti-aliasing and text size keep their defaults.
     */
    public static Paint createGrayPaint() {

        Paint paint = new Paint();

        paint.setColor(Color.DKGRAY);

        return paint;
    }

    public static Paint createBlackPaint() {

        // At a density of 2 the text size is 30 px.
        float textSize = 15;

        float scale = context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Align.LEFT);
        paint.setFakeBoldText(true);
        paint.setTextSize(scale * textSize);

        return paint;
    }

    /**
     * Sets only the button text colour; size and alignment keep their defaults.
     */
    public static Paint createButtonTextPaint() {
        Paint paint = new Paint();

        paint.setColor(context.getResources().getColor(R.color.button_text_color));

        return paint;
    }

    public static Paint createBoldButtonPaint() {
        float textSize = 15;

        float scale = context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.button_text_color));
        paint.setTextAlign(Align.LEFT);
        paint.setFakeBoldText(true);
        paint.setTextSize(scale * textSize);

        return paint;
    }

    /**
     * getInterstitialAd returns null until this has run. The first ad starts loading at once.
     */
    public static void initInterstitial(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_game_ad_unit_id));

        loadInterstitial();
    }

    public static InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * Requires interstitialAd to be set, which initInterstitial does.
     */
    private static void loadInterstitial() {
        AdRequest adRequest = buildAdRequest();

        interstitialAd.loadAd(adRequest);
    }

    /**
     * Measures the tight glyph bounds, not the line height, so "ace" measures shorter than "Ag".
     */
    public static int measureTextHeight(Paint paint, String text) {
        Rect textBounds = new Rect();

        paint.getTextBounds(text, 0, text.length(), textBounds);

        return textBounds.height();
    }

    public static int measureTextWidth(Paint paint, String text) {
        Rect textBounds = new Rect();

        paint.getTextBounds(text, 0, text.length(), textBounds);

        return textBounds.width();
    }

    /**
     * Only a bid above 0 sets the exact-hands flag, in GameHolder and in preferences. The callback
     * runs for every bid.
     */
    public static void showExactHandsDialog(final int bid, final Activity activity,
                                     final GameConstants callback) {
        List<View.OnClickListener> clickListeners = new ArrayList<View.OnClickListener>();

        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bid > 0) {
                    GameHolder.exactHandsRecorded = 1;
                    PreferenceHelper.putInteger(activity, GameHolder.exactHandsKey, 1);
                }
                callback.onDialogClosed();
            }
        };

        clickListeners.add(listener);

        List<String> buttonLabels = new ArrayList<String>();

        buttonLabels.add("OK");

        // Singular only for a bid of 1.
        String hands = (bid != 1)?"hands":"hand";

        String message = "You need to make exactly " + bid + " " + hands + " to get points in this round.";

        GenericDialog dialog = new GenericDialog(activity, 1, clickListeners,
                buttonLabels, message);

        // The dialog cannot be cancelled, so only OK closes it and runs the callback.
        dialog.setCancelable(false);

        dialog.show();
    }

    public static void showBonusHandsDialog(final int bid, final Activity activity,
                                            final GameConstants callback) {
        List<View.OnClickListener> clickListeners = new ArrayList<View.OnClickListener>();

        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                GameHolder.bonusHandsRecorded = 1;
                PreferenceHelper.putInteger(activity, GameHolder.bonusHandsKey, 1);
                callback.onDialogClosed();
            }
        };

        clickListeners.add(listener);

        List<String> buttonLabels = new ArrayList<String>();

        buttonLabels.add("OK");

        // A bid of 3 gives "5(bonus) + 3(bid) = 8 points"; bids of 0 and 1 use the word "hand".
        String hands = (bid > 1)?"hands":"hand";

        String message = "Since you made exactly " + bid + " " + hands + ", you get 5(bonus) + "+bid+"(bid) = " +
                            (5+bid) + " points in this round.";

        GenericDialog dialog = new GenericDialog(activity, 1, clickListeners,
                buttonLabels, message);

        dialog.setCancelable(false);

        dialog.show();
    }

    public static void showMissedHandsDialog(final int bid, final Activity activity,
                                     final GameConstants callback) {
        List<View.OnClickListener> clickListeners = new ArrayList<View.OnClickListener>();

        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is recorded on OK for any bid, unlike the exact-hands dialog.
                GameHolder.missedHandsRecorded = 1;
                PreferenceHelper.putInteger(activity, GameHolder.missedHandsKey, 1);
                callback.onDialogClosed();
            }
        };

        clickListeners.add(listener);

        List<String> buttonLabels = new ArrayList<String>();

        buttonLabels.add("OK");

        String hands = (bid > 1)?"hands":"hand";

        String message = "Since you couldn't make exactly " + bid + " " + hands + ", you get 0 point in this round.";

        GenericDialog dialog = new GenericDialog(activity, 1, clickListeners,
                buttonLabels, message);

        dialog.setCancelable(false);

        dialog.show();
    }

    /**
     * Returning false keeps the view's own click handling working; DOWN sets the tint and UP or
     * CANCEL clears it.
     */
    public static void applyPressEffect(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN: {
                        // Draws a translucent light grey over the background. The view must have a
                        // background drawable.
                        v.getBackground().setColorFilter(0xa0d3d3d3,
                                PorterDuff.Mode.SRC_ATOP);

                        break;
                    }

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        v.getBackground().clearColorFilter();

                        break;
                    }

                    // Other actions, such as MOVE, skip the redraw.
                    default:
                        return false;

                }

                v.invalidate();
                return false;
            }
        });
    }

    /**
     * The tracker may be null, in which case no event is sent. The shared flag is stored before
     * the chooser opens, so it is recorded even if the user backs out.
     */
    public static void shareApp(Context context, Tracker tracker, String referrerTag) {
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("Action")
                    .setAction("Share Dialog Clicked").build());
        }

        PreferenceHelper.putInteger(context, "SHARED_APP", 1);

        String baseUrl = "https://play.google.com/store/apps/details?id=";
        String sUrl = baseUrl+context.getPackageName();

        String sMessage = context.getString(R.string.shareString);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // utm_source%3D is the percent-encoded form of utm_source=, so the referrer tag stays
        // inside the single referrer query parameter.
        String extraText = sMessage+ "\n -- \n" + sUrl+"&referrer=utm_source%3D"+referrerTag;
        sendIntent.putExtra(Intent.EXTRA_TEXT, extraText);
        context.startActivity(Intent.createChooser(sendIntent, "Share Using"));
    }

    /**
     * Returns false when there is no active network or when any exception occurs, for example
     * before init has set the context.
     */
    public static boolean isNetworkConnected() {
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo nInfo = connectivityManager.getActiveNetworkInfo();

            if (nInfo != null)
                connected = nInfo.isConnected();

        } catch (Exception e) {
        }
        return connected;
    }

    public static TextView createStyledTextView(Activity activity) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(0x4dd3d3d3); // Changes this drawbale to use a single color instead of a gradient
        // The corner radius, stroke width and padding below are raw pixels, not density units, so
        // they look smaller on dense screens.
        gd.setCornerRadius(3);
        gd.setStroke(2, Color.BLACK);

        TextView tv = new TextView(activity);
        tv.setTextColor(Color.BLACK);
        tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER);
        tv.setBackground(gd);

        tv.setPadding(10,3,10,3);

        return tv;
    }
}
