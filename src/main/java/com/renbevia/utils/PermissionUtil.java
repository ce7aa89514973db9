package com.renbevia.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Storage permission asked with request code 2, phone state with request code 1.
 */
public final class PermissionUtil {

    private static final String PREFS = "permission_status";

    /**
     * True when the storage permission is still missing.
     */
    public static boolean checkSelfPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for storage; once denied for good, opens the app's settings page instead.
     */
    public static void askPermission(Activity activity) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // The flag is set only by setShouldShowStatus. After a recorded denial with no rationale
        // offered, a new request would show no dialog, so the settings page is opened instead.
        if (activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(permission, false)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
        } else {
            // Request code 2 lets the activity's permission result tell that this was the storage
            // request.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 2);
        }
    }

    /**
     * True when granted; otherwise asks for it (request code 1).
     */
    public static boolean isReadPhoneStatePermissionGranted(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The answer arrives later in the activity's permission result with request code 1. This
        // call returns false even if the user grants at once.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        return false;
    }

    /**
     * Records a denial of the permission, so a later request can tell a final denial.
     */
    public static void setShouldShowStatus(Activity activity, String permission) {
        // Keyed by the permission name. Nothing here sets it back to false.
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(permission, true).apply();
    }
}
