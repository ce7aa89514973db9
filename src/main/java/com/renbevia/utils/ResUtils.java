package com.renbevia.utils;

import android.content.Context;

public final class ResUtils {

    /**
     * The string resource named by the key, or null when there is none.
     */
    public static String getStringByKey(Context context, String key) {
        // getIdentifier returns 0 for an unknown name. A null key is mapped to 0 as well, so both
        // give null.
        int id = key == null ? 0 : context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
