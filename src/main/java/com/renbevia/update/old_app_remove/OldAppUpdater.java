/*
 * Opens the system uninstall screen for the package named by the config's old_package_name,
 * starting it from the held activity.
 */
package com.renbevia.update.old_app_remove;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renbevia.config.ConfigUtil;

import org.json.JSONException;

/**
 * Asks the system to uninstall the old app named by the config.
 */
public final class OldAppUpdater<T extends Activity> {

    private final T activity;

    public OldAppUpdater(T activity) {
        this.activity = activity;
    }

    public void startRemoveIntent() {
        try {
            activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + ConfigUtil.get("old_package_name"))));
        } catch (JSONException e) {
            // A failed config read is only logged, so no uninstall screen appears and the caller
            // is not told.
            e.printStackTrace();
        }
    }
}
