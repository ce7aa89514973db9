/*
 * Shows a short Snackbar over the activity's content view.
 */
package com.renbevia.utils;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarUtils {

    /**
     * May be called from any thread.
     */
    public static void showMessage(Activity activity, String message) {
        // runOnUiThread runs at once on the main thread and posts from any other, because views
        // may only be touched on the main thread.
        activity.runOnUiThread(() -> Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show());
    }
}
