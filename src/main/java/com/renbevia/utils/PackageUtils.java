/*
 * Reports whether a package is installed by asking PackageManager for its info;
 * NameNotFoundException means it is absent.
 */
package com.renbevia.utils;

import android.content.pm.PackageManager;

public final class PackageUtils {

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
