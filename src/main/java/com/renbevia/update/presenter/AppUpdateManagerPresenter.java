/*
 * Drives the app update. start checks the storage permission, picks the target file and hands the
 * download to ApkUpdateController, which reports back through the IApkUpdateView callbacks on this
 * class. Those callbacks take the view from a progress dialog to either the system installer or an
 * error dialog. apkFile is shared between start and the result callback, so a result is only
 * usable after start has got past the permission check.
 */
package com.renbevia.update.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.renbevia.appconfigmanager.updateApk.ApkUpdateController;
import com.renbevia.appconfigmanager.updateApk.IApkUpdateView;

import java.io.File;

/**
 * Downloads the new APK into the app's external files with ApkUpdateController, then hands it to
 * the system installer.
 */
public final class AppUpdateManagerPresenter implements IAppUpdateManagerPresenter, IApkUpdateView {

    private final IAppUpdateManagerView view;
    private File apkFile;

    public AppUpdateManagerPresenter(IAppUpdateManagerView view) {
        this.view = view;
    }

    @Override
    public void start(Activity activity, String... urls) {
        // Without write access nothing is downloaded; the view asks for the permission, and start
        // must be called again afterwards.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            view.showUpdatePermissionDialog();
            return;
        }
        // At least three URLs are needed. urls[1] supplies only the file name through its last
        // path segment: for example, a URL ending in /app.apk is saved as app.apk in the app's
        // external files directory.
        apkFile = new File(activity.getExternalFilesDir(null), Uri.parse(urls[1]).getLastPathSegment());
        new ApkUpdateController(this).updateApk(urls[0], apkFile.getPath(), urls[2]);
    }

    @Override
    public void prepareForApkUpdateRequest() {
        view.showProgressDialog();
    }

    @Override
    public void handleApkUpdateProgress(String progress) {
        view.updateProgress(progress);
    }

    @Override
    public void handleApkUpdateResult(int resultCode) {
        view.dissmissProgressDialog();
        // 0 means the download finished; 1 leads to the no-internet dialog, and any other code
        // leads to the no-server dialog.
        if (resultCode == 0) {
            Activity activity = view.getActivity();
            // The file goes out as a content URI from the FileProvider registered under the
            // package name plus .fileprovider, with read permission granted, because the installer
            // cannot open a path inside this app's files directly.
            Uri apk = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
            activity.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(apk, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } else if (resultCode == 1) {
            view.showNoInternetDialog();
        } else {
            view.showNoServerDialog();
        }
    }

    @Override
    public Context getContext() {
        return view.getActivity();
    }
}
