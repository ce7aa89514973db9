/*
 * View side of an APK update: prepared first, fed progress text, then given an int result code.
 */
package com.renbevia.appconfigmanager.updateApk;

import android.content.Context;

public interface IApkUpdateView {
    void prepareForApkUpdateRequest();

    void handleApkUpdateProgress(String progress);

    void handleApkUpdateResult(int resultCode);

    Context getContext();
}
