/*
 * Builds the app's standard dialogs: a download progress dialog, an alert that finishes its
 * activity, and a permission prompt that opens the app's system settings page.
 */
package com.renbevia.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.renbevia.R;

public final class DialogUtils {

    /**
     * Horizontal 0-100 progress of the update download.
     */
    public static ProgressDialog createProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage(activity.getString(R.string.update_downloading));
        // Progress must be given as a percentage to fill the bar; for example, setProgress(50)
        // shows it half full.
        dialog.setMax(100);
        // Not cancelable, so back does not hide it while the download runs; the caller must
        // dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * An alert whose OK closes the activity.
     */
    public static AlertDialog createFinalAlertDialog(Activity activity, String title, String message, boolean cancelable, int iconResId) {
        // Returned unshown, so the caller must call show(). cancelable only affects back presses
        // and outside taps, and OK always finishes the activity.
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setIcon(iconResId)
                .setPositiveButton(R.string.ok, (dialog, which) -> activity.finish())
                .create();
    }

    /**
     * Asks the user to allow the permission the update needs in the app's settings.
     */
    public static void showUpdatePermissionDialog(Activity activity) {
        // Shown at once; cancel just closes it, and nothing reports whether the user then granted
        // the permission in settings.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_permission_title)
                .setMessage(R.string.update_permission_message)
                .setPositiveButton(R.string.update_permission_settings, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()))))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
