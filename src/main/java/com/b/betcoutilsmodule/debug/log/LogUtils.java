/*
 * Debug log helpers: one uses a fixed tag, the other the given class's simple name; String.valueOf
 * logs a null message as "null".
 */
package com.b.betcoutilsmodule.debug.log;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "BetCo";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(Class<?> cls, String message) {
        Log.d(cls.getSimpleName(), String.valueOf(message));
    }
}
