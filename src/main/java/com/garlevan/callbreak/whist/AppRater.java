/*
 * Decides when a rating prompt or a share dialog is due, from values kept in the shared
 * preferences file named by PreferenceHelper.prefsName. recordLaunch stores the first-launch time
 * and a launch count. It then caches them, with the opt-out flag, in static fields that
 * getRatePrompt reads, so the install date is accurate only after recordLaunch has run. setOptOut
 * and resetInstallState update preferences and cache together, while showShareDialogIfDue reads
 * the stored win count directly.
 */
package com.garlevan.callbreak.whist;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.garlevan.callbreak.whist.support.GenericDialog;
import com.garlevan.callbreak.whist.support.UiHelper;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppRater {

    private final static String logTag = "c";
    private static Date installDate = new Date();
    private static int launchTimes = 0;
    private static boolean optedOut = false;
    private static ReminderSchedule schedule = new ReminderSchedule();

    public static String getRatePrompt(int playerTotal, int totalRounds,
                                       int tensAndUnitsSum, int consecutiveWins,
                                       int negativeRounds, int unitDigitsSum,
                                       int bestOpponentTotal, Context mContext, Tracker analyticsTracker) {
        // Each guard returns null, meaning no prompt: a stored game total of 4 stops here, and 5
        // moves on to the next check.
        int gamePlayCount = PreferenceHelper.getInteger(mContext, GameStatsActivity.statTotal, 0);
        if (gamePlayCount < 5) {
            return null;
        }

        if (optedOut) {
            return null;
        }

        // At least two days since install
        Date now = new Date();
        // Two days is 172,800,000 milliseconds, which still fits the int expression.
        long elapsedMillis = now.getTime() - installDate.getTime();
        if (elapsedMillis < 1000 * 60 * 60 * 24 * 2) {
            return null;
        }
        return "rateshown";
    }

    public static void recordLaunch(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(PreferenceHelper.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        // Zero means no install time has been stored yet, so only the first launch records one and
        // later launches keep it.
        long storedInstallDate = sp.getLong("install_date", 0);
        if (storedInstallDate == 0) {
            edit.putLong("install_date", new Date().getTime());
        }

        int launchCount = sp.getInt("launch_times", 0) + 1;
        edit.putInt("launch_times", launchCount);
        // commit writes synchronously, so the reads below see the values just stored, including a
        // newly written install date.
        edit.commit();

        installDate = new Date(sp.getLong("install_date", 0));
        launchTimes = sp.getInt("launch_times", 0);
        optedOut = sp.getBoolean("opt_out", false);
    }

    public static void setOptOut(Context mContext, boolean optOut) {
        SharedPreferences sp = mContext.getSharedPreferences(PreferenceHelper.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("opt_out", optOut);
        edit.commit();
        // Updating the cache lets getRatePrompt honour the choice at once, without waiting for the
        // next recordLaunch.
        optedOut = optOut;
    }

    public static void setSchedule(ReminderSchedule newSchedule) {
        schedule = newSchedule;
    }

    /**
     * Returns whether it showed a dialog; mContext must be an Activity, since the dialog is built
     * with a cast.
     */
    public static boolean showShareDialogIfDue(final Context mContext, final Tracker analyticsTracker) {
        SharedPreferences sp = mContext.getSharedPreferences(PreferenceHelper.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        int wins = sp.getInt(GameStatsActivity.resultWin, 0);

        boolean isSharedApp = sp.getInt("SHARED_APP", 0) ==1;

        // Ask less often once the app has been shared
        long intervals = isSharedApp ? 10 : 5;

        // wins > 1 stops zero wins, which is divisible by any interval, from qualifying. Example:
        // 10 wins shows the dialog either way, while 15 shows it only when the app has not been
        // shared.
        if (wins > 1 && wins % intervals == 0) {
            String message = mContext.getString(R.string.shareDialogTitle) + "\n" + mContext.getString(R.string.shareDialogMessage);
            View.OnClickListener okListener = new View.OnClickListener() {
                public void onClick(View v) {
                    UiHelper.shareApp(mContext, analyticsTracker, "self_win");
                }
            };
            View.OnClickListener cancelListener = new View.OnClickListener() {
                public void onClick(View v) {
                    // Nothing
                }
            };
            // Listeners and labels pair by position: Share first, then Cancel, whose listener does
            // nothing.
            List<View.OnClickListener> listener = new ArrayList<View.OnClickListener>();
            listener.add(okListener);
            listener.add(cancelListener);
            List<String> labels = new ArrayList<String>();
            labels.add(mContext.getString(R.string.share));
            labels.add(mContext.getString(R.string.rta_dialog_cancel).toUpperCase());

            GenericDialog dialog = new GenericDialog((Activity) mContext, 2, listener, labels, message);
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * Makes the next recordLaunch store a fresh install time and restart the count at 1. The
     * opt-out flag is kept, and installDate restarts at now so the two-day wait still applies.
     */
    public static void resetInstallState(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(PreferenceHelper.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove("install_date");
        edit.remove("launch_times");
        edit.commit();
        installDate = new Date();
    }

    /**
     * Holds a first and a repeat threshold, plus launch and shown counters that start at zero.
     */
    public static class ReminderSchedule {

        private int firstThreshold = 0;
        private int repeatThreshold = 0;
        private int launchCount = 0;
        private int shownCount = 0;

        public ReminderSchedule() {
            this(7, 10);
        }

        public ReminderSchedule(int first, int repeat) {
            super();
            this.firstThreshold = first;
            this.repeatThreshold = repeat;
        }
    }
}
