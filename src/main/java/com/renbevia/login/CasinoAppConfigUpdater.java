/*
 * Fetches the remote app config and picks the next login step from the result. The constructor
 * starts the request only when the device is online; the controller then answers through the
 * callbacks below. A zero result code leads to one of three outcomes. If the package named by the
 * "old_package_name" config key is installed, the watcher hears about an old version. If an update
 * is needed, an AppUpdateManager is started. Otherwise the watcher is told the config is updated
 * and is asked to connect to swarm. Any other result code is reported as a config update error.
 */
package com.renbevia.login;

import android.app.Activity;
import android.content.Context;

import com.b.betcoutilsmodule.debug.log.LogUtils;
import com.b.betcoutilsmodule.network.network_connection.NetworkConnectionUtil;
import com.renbevia.R;
import com.renbevia.appconfigmanager.obtainAppConfig.AppConfigUpdateController;
import com.renbevia.appconfigmanager.obtainAppConfig.IAppConfigUpdateView;
import com.renbevia.config.ConfigUtil;
import com.renbevia.update.AppUpdateManager;
import com.renbevia.update.exceptions.CasinoUpdateAppException;
import com.renbevia.update.utils.UpdateUtils;
import com.renbevia.utils.PackageUtils;

import org.json.JSONException;

final class CasinoAppConfigUpdater implements IAppConfigUpdateView {

    private Activity activity;
    private ICasinoAppConfigUpdateWatcher iCasinoAppConfigUpdateWatcher;

    CasinoAppConfigUpdater(Activity activity, ICasinoAppConfigUpdateWatcher iCasinoAppConfigUpdateWatcher) {
        this.activity = activity;
        this.iCasinoAppConfigUpdateWatcher = iCasinoAppConfigUpdateWatcher;

        String host = activity.getString(R.string.config_host);
        String path = activity.getString(R.string.config_path);
        // When offline, no request is made, so no callback ever reaches the watcher and the login
        // flow simply stops here.
        if (NetworkConnectionUtil.get(activity.getApplication()).isConnected()) {
            new AppConfigUpdateController(this).updateAppConfig(host, path);
        }
    }

    @Override
    public void prepareForAppConfigRequest() {
        LogUtils.d(this.getClass(), "prepareForAppConfigRequest");
    }

    @Override
    public void handleAppConfigResult(int resultCode) {
        // 0 means the app config was obtained successfully
        if (resultCode == 0) {
            try {
                // ConfigUtil.get can throw JSONException; the catch below only prints it, and the
                // watcher gets no callback in that case.
                if (PackageUtils.isPackageInstalled(ConfigUtil.get("old_package_name"), activity.getPackageManager())) {
                    iCasinoAppConfigUpdateWatcher.OldVersionAppWasDetected();
                } else {
                    if (UpdateUtils.isUpdateNeeded(activity)) {
                        try {
                            // The update manager is created and not kept, and the watcher is not
                            // called on this path, so login does not continue past an update.
                            new AppUpdateManager<Activity>(activity, UpdateUtils.getUrls());
                        } catch (CasinoUpdateAppException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The watcher first learns the config is ready and only then is asked to
                        // open the swarm session.
                        iCasinoAppConfigUpdateWatcher.onConfigUpdated();
                        iCasinoAppConfigUpdateWatcher.connectToSwarm();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Any non-zero code is logged and then treated as a failure.
            LogUtils.d(this.getClass(), "resultCode: " + resultCode);
            iCasinoAppConfigUpdateWatcher.onCasinoAppConfigUpdateError();
        }
    }

    @Override
    public Context getContext() {
        return activity;
    }
}
