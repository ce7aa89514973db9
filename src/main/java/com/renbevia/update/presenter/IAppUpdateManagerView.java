/*
 * Screen side of the update: supplies the activity and shows progress, permission and error
 * dialogs.
 */
package com.renbevia.update.presenter;

import android.app.Activity;

public interface IAppUpdateManagerView {
    Activity getActivity();

    void showProgressDialog();

    void dissmissProgressDialog();

    void showNoInternetDialog();

    void showNoServerDialog();

    void showUpdatePermissionDialog();

    void updateProgress(String progressPercent);
}
