/*
 * Boolean flags in the app's default shared preferences: a missing key reads as false, and writes
 * are applied asynchronously.
 */
package com.b.betcoutilsmodule.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PrefsUtils {

    public static boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void putValue(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
