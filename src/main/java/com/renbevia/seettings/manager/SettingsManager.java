/*
 * Reads and writes app settings as booleans and an int in the private SharedPreferences file
 * casino_settings. Each setter saves with apply, so the write reaches disk in the background.
 */
package com.renbevia.seettings.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app settings kept on the device.
 */
public final class SettingsManager {

    private static final String START_GAME_ON_ITEM_CLICK = "start_game_on_item_click";
    private static final String PLAY_DEMO = "play_demo";
    private static final String MUTED = "muted";
    private static final String DEVICE_DEF_VOLUME = "device_def_volume";

    /**
     * Looked up on every call; the framework caches SharedPreferences by name, so repeated calls
     * share one instance.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("casino_settings", Context.MODE_PRIVATE);
    }

    /**
     * Returns false until the value has first been set.
     */
    public static boolean isStartGameOnItemClick(Context context) {
        return prefs(context).getBoolean(START_GAME_ON_ITEM_CLICK, false);
    }

    public static void setStartGameOnItemClick(Context context, boolean value) {
        prefs(context).edit().putBoolean(START_GAME_ON_ITEM_CLICK, value).apply();
    }

    public static void setPlayDemo(Context context, boolean value) {
        prefs(context).edit().putBoolean(PLAY_DEMO, value).apply();
    }

    /**
     * Callers pass true when the sound is off.
     */
    public static void setMuted(Context context, boolean value) {
        prefs(context).edit().putBoolean(MUTED, value).apply();
    }

    /**
     * Returns 0 when nothing was saved, so a caller cannot tell that case apart from a saved
     * volume of 0.
     */
    public static int getDeviceDefVolume(Context context) {
        return prefs(context).getInt(DEVICE_DEF_VOLUME, 0);
    }

    public static void setDeviceDefVolume(Context context, int volume) {
        prefs(context).edit().putInt(DEVICE_DEF_VOLUME, volume).apply();
    }
}
