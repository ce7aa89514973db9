/*
 * Hides the status bar with a window flag and the navigation bar with decor view flags.
 */
package com.renbevia.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public final class ActivityUtils {

    /**
     * Full screen window; call before the content view is set.
     */
    public static void hideSystemUI(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideBottomBar(activity);
    }

    public static void hideBottomBar(Activity activity) {
        // Immersive sticky lets a swipe show the bars briefly before they hide again by
        // themselves. The layout flags lay content out as if the navigation bar were gone, so it
        // does not jump when the bar shows.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
