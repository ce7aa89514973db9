/*
 * Shows the app update flow's dialogs on a given activity while a presenter drives the flow
 * through this view interface. The constructor requires exactly three strings, stored in order as
 * the APK path base URL, the file path base URL and the web socket URL. It hands the same array to
 * the presenter's start as its last step, after every field is set. The progress dialog is created
 * lazily and reused, and updateProgress has effect only after showProgressDialog has created it.
 */
package com.renbevia.update;

import android.app.Activity;
import android.app.ProgressDialog;

import com.renbevia.R;
import com.renbevia.update.exceptions.CasinoUpdateAppException;
import com.renbevia.update.presenter.AppUpdateManagerPresenter;
import com.renbevia.update.presenter.IAppUpdateManagerPresenter;
import com.renbevia.update.presenter.IAppUpdateManagerView;
import com.renbevia.utils.DialogUtils;

/**
 * Class for app update processing
 *
 * To instantiate this class you need 3 parameters:
 * - apkPathBaseUrl
 * - filePathBaseUrl
 * - webSocketUrl
 *
 * @param <T> - Activity from which this class is called
 */

public final class AppUpdateManager<T extends Activity> implements IAppUpdateManagerView {

    private T activity;
    private IAppUpdateManagerPresenter presenter;

    private ProgressDialog progressDialog = null;


    private final String apkPathBaseUrl;
    private final String filePathBaseUrl;
    private final String webSocketUrl;

    public AppUpdateManager(T activity,String... args) throws CasinoUpdateAppException {
        // Any other argument count throws CasinoUpdateAppException before anything is stored or
        // started.
        if(args.length != 3){
            throw new CasinoUpdateAppException();
        }

        this.activity = activity;
        apkPathBaseUrl = args[0];
        filePathBaseUrl = args[1];
        webSocketUrl = args[2];

        if(presenter == null){
            presenter = new AppUpdateManagerPresenter(this);
        }
        presenter.start(activity,args);
    }


    private String getString(int resId) {
        return activity.getString(resId);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void showProgressDialog() {
        // Created once and reused, so repeated calls show a single dialog instead of stacking new
        // ones.
        if(progressDialog == null){
            progressDialog = DialogUtils.createProgressDialog(activity);
        }
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    @Override
    public void dissmissProgressDialog() {
        // Dismissing keeps the instance, so a later showProgressDialog shows the same dialog
        // again.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void showNoInternetDialog() {
        DialogUtils.createFinalAlertDialog(activity,
                getString(R.string.no_internet_connection),
                getString(R.string.splash_no_conn_dialog_msg),
                false,
                android.R.drawable.ic_dialog_alert).show();
    }

    @Override
    public void showNoServerDialog() {
        // Show No Web Service Dialog
        DialogUtils.createFinalAlertDialog(activity,
                getString(R.string.splash_no_server_dialog_title),
                getString(R.string.splash_no_server_dialog_msg),
                false,
                android.R.drawable.ic_dialog_alert).show();
    }

    @Override
    public void showUpdatePermissionDialog() {
        // Skips the dialog while the activity is finishing, because showing a window on a
        // finishing activity can fail.
        if(!activity.isFinishing()) {
            DialogUtils.showUpdatePermissionDialog(activity);
        }
    }

    @Override
    public void updateProgress(String progressPercent) {
        if(progressDialog != null) {
            // The percent string must parse as an integer: "42" sets progress to 42, while "42.5"
            // makes Integer.parseInt throw NumberFormatException.
            progressDialog.setProgress(Integer.parseInt(progressPercent));
        }

    }
}
