package com.renbevia.update.utils;

import android.app.Activity;

import com.renbevia.casino.BuildConfig;
import com.renbevia.config.ConfigUtil;

import org.json.JSONException;

public final class UpdateUtils {

    /**
     * True when the config names a newer version code than this build's.
     */
    public static boolean isUpdateNeeded(Activity activity) throws JSONException {
        // Equal codes mean no update; a non-numeric versionCode throws NumberFormatException, not
        // JSONException.
        return Integer.parseInt(ConfigUtil.get("versionCode")) > BuildConfig.VERSION_CODE;
    }

    /**
     * The APK URL, the URL naming the file to save, and the server to check, in that order.
     */
    public static String[] getUrls() throws JSONException {
        // The presenter reads these by position, so the order must not change.
        return new String[]{ConfigUtil.get("apk_path_base_url"), ConfigUtil.get("file_path_base_url"), ConfigUtil.get("swarm_websocket_url")};
    }
}
