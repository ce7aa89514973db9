/*
 * Stores and reads strings and booleans in SharedPreferences. The two writeInSharedPref methods
 * choose a private file named from the current user type in ConfigurationUtils, while readFromPref
 * and readBooleanFromPref take that type as an argument. readString and writeValue use the app's
 * default preference file instead.
 */
package com.renbevia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renbevia.common.commonModel.UserCommonType;
import com.renbevia.common.registration.utils.ConfigurationUtils;

public class PreferenceUtil {

    public static final String TOKEN = "token";
    public static final String AUTH_TOKEN = "authToken";
    public static final String AUTO_LOGIN_ENABLE = "auto_login_enable";

    public static void writeInSharedPref(Activity activity, String key, String value) {
        if (activity == null) {
            return;
        }

        // The file name is the user type's string form followed by "pref", or "usercommon_pref"
        // when no type is set, so values written under one type are not seen by reads under
        // another.
        SharedPreferences.Editor editor = activity.getSharedPreferences(ConfigurationUtils.getInstance().getUserCommonType() != null ? ConfigurationUtils.getInstance().getUserCommonType() + "pref" : "usercommon_pref",
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this already sees the new value.
        editor.apply();
    }

    public static void writeInSharedPref(Activity activity, String key, boolean value) {
        if (activity == null) {
            return;
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences(ConfigurationUtils.getInstance().getUserCommonType() != null ? ConfigurationUtils.getInstance().getUserCommonType() + "pref" : "usercommon_pref",
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();

    }

    /**
     * To find what a write stored, pass the type that ConfigurationUtils held at write time;
     * unlike the writers, this method needs a non-null activity.
     */
    public static String readFromPref(Activity activity, String key, UserCommonType type) {
        SharedPreferences preferences = activity.getSharedPreferences(type != null ? type + "pref" : "usercommon_pref", Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    public static boolean readBooleanFromPref(Activity activity, String key, UserCommonType type) {
        SharedPreferences preferences = activity.getSharedPreferences(type != null ? type + "pref" : "usercommon_pref", Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

    /**
     * Reads the default file, which is separate from the type-named files, so keys stored by
     * writeInSharedPref are not found here and def is returned.
     */
    public static String readString(Context context, String key, String def) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, def);
    }

    public static void writeValue(Context context, String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString(key, value).apply();
    }
}
