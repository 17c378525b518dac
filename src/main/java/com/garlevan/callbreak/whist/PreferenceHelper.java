/*
 * Static getters and setters over the single private preferences file whose name is held in
 * prefsName. Each call opens the file again by name, and each setter commits synchronously before
 * returning.
 */
package com.garlevan.callbreak.whist;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    /**
     * Not final, so reassigning it switches the file for every helper here and for AppRater, which
     * reads it too.
     */
    public static String prefsName = "game_perf";

    /**
     * def is unboxed to an int, so a null default throws NullPointerException; getLong behaves the
     * same way.
     */
    public static Integer getInteger(Context context, String key, Integer def) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getInt(key, def);
    }

    public static Long getLong(Context context, String key, Long def) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getLong(key, def);
    }

    /**
     * Unlike the number getters, this one accepts a null default and returns it when the key is
     * absent.
     */
    public static String getString(Context context, String key, String def) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getString(key, def);
    }

    public static void putInteger(Context context, String key, Integer val) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, val);
        edit.commit();
    }

    public static void putLong(Context context, String key, Long val) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, val);
        edit.commit();
    }

    public static void putString(Context context, String key, String val) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, val);
        edit.commit();
    }
}
