/*
 * Runs the casino login flow for one activity. doLogin(1) checks connectivity, then updates the
 * app config. On success that calls connectToSwarm, which opens a session. onSwarmConnected stores
 * the session id on the shared DataController user and starts recaptcha validation.
 * onRecaptchaValidated builds a fresh UserCommonModel and a CasinoUserCommonManager. Its
 * onLoginResponse stores the user id and token and reports success. doLogin(2) skips straight to
 * building the common manager, which returns at once unless a session id is already stored. Errors
 * from config, swarm or recaptcha all end in onCasinoLoginFailed.
 */
package com.renbevia.login;

import android.content.Intent;

import com.b.betcoutilsmodule.network.network_connection.NetworkConnectionUtil;
import com.renbevia.R;
import com.renbevia.base.BaseCasinoAppActivity;
import com.renbevia.common.commonModel.UserCommonModel;
import com.renbevia.controllers.data.DataController;
import com.renbevia.recaptchavalidation.IValidateRecaptchaWatcher;
import com.renbevia.recaptchavalidation.RecaptchaValidationManager;

public final class CasinoLoginManager<T extends BaseCasinoAppActivity> implements
        ICasinoAppConfigUpdateWatcher,
        IConnectToSwarmWatcher, ICasinoUserCommonManagerWatcher, IValidateRecaptchaWatcher {

    private boolean mustRecreate;
    private String language,deviceId;
    private int siteId;
    private int loginFrom;
    private T activity;
    private ICasinoLoginWatcher iCasinoLoginWatcher;
    private DataController dataController;
    private UserCommonModel userCommonModel;
    private CasinoUserCommonManager casinoUserCommonManager;

    public CasinoLoginManager(T activity, ICasinoLoginWatcher iCasinoLoginWatcher) {
        this.activity = activity;
        this.dataController = DataController.getInstance();
        this.iCasinoLoginWatcher = iCasinoLoginWatcher;
        // The site_id string resource must hold an integer, or parseInt throws
        // NumberFormatException and the manager is never built.
        siteId = Integer.parseInt(activity.getString(R.string.site_id));
        language = activity.getSwarmLocale();


    }

    public void setLanguage( String language){
        this.language = language;
    }

    public void setDeviceId(String deviceId){
        this.deviceId = deviceId;
    }


    public void doLogin(int loginFrom) {
        this.loginFrom = loginFrom;
        // Only 1 and 2 are handled; any other value stores loginFrom and does nothing else.
        switch (loginFrom) {
            case 1:
                if (canMakeRequest()) {
                    new CasinoAppConfigUpdater(activity, this);
                }
                break;
            case 2:
                createCasinoCommonManager(false);
                break;
        }
    }

    @Override
    public void OldVersionAppWasDetected() {
        iCasinoLoginWatcher.oldAppWasDetected();
    }

    @Override
    public void connectToSwarm() {
        if (canMakeRequest()) {
            // This overload always passes false as the recreate flag.
            new ConnectToSwarmManager(this, language, false,this.deviceId);
        }
    }

    @Override
    public void connectToSwarm(boolean mustRecreate) {
        if (canMakeRequest()) {
            // The mustRecreate argument is not read; this overload always passes true.
            new ConnectToSwarmManager(this, language, true,this.deviceId);
        }
    }

    @Override
    public void onSwarmConnected(String sessionId, boolean mustRecreate) {
        // The flag is kept because the recaptcha callback does not carry it, and
        // onRecaptchaValidated needs it to pick the constructor.
        this.mustRecreate = mustRecreate;
        dataController.getUser().setSessionId(sessionId);
        RecaptchaValidationManager.recaptchaCall(sessionId, this);
    }

    private void createCasinoCommonManager(boolean mustRecreate) {
        // Precondition: a connection and a stored session id. With doLogin(2) before any swarm
        // session, nothing is created.
        if (!canMakeRequest() || dataController.getUser().getSessionId() == null) {
            return;
        }
        if (userCommonModel == null) {
            // The login activity is finished for every entry point except 1; for example,
            // doLogin(2) gives finishLoginActivity = true.
            boolean finishLoginActivity = loginFrom != 1;
            userCommonModel = UserCommonManageerCreator.createUserCommon(activity, language, dataController.getUser().getSessionId(), siteId, finishLoginActivity);
        }
        // The recreate path uses the constructor without loginFrom, so that manager keeps
        // loginFrom 0 and never launches the game activity itself.
        if (mustRecreate) {
            casinoUserCommonManager = new CasinoUserCommonManager<T>(this, userCommonModel, activity);
        } else {
            casinoUserCommonManager = new CasinoUserCommonManager<T>(this, userCommonModel, activity, loginFrom);
        }

    }

    @Override
    public void onConfigUpdated() {
        iCasinoLoginWatcher.onConfigUpdated();
    }

    @Override
    public void onCasinoAppConfigUpdateError() {
        iCasinoLoginWatcher.onCasinoLoginFailed();
    }

    @Override
    public void onConnectToSwarmError() {
        iCasinoLoginWatcher.onCasinoLoginFailed();
    }

    @Override
    public void onLoginResponse(String authToken, long userId) {
        // The user id can be 0 here when the token came from auto login.
        dataController.getUser().setUserId(userId);
        dataController.getUser().setUserAuthToken(authToken);
        iCasinoLoginWatcher.onLoginSuccess();
    }

    @Override
    public void startActivityIntent(Intent intent) {
        this.activity.startActivity(intent);
    }

    /**
     * This check also shows the no-internet message on the watcher, so each failed check informs
     * the user.
     */
    private boolean canMakeRequest() {
        if (!(NetworkConnectionUtil.get(activity.getApplication()).isConnected())) {
            iCasinoLoginWatcher.showNoInternetMessage();
            return false;
        }
        return true;
    }

    public void openLoginPage() {
        // userCommonModel and casinoUserCommonManager are set together in
        // createCasinoCommonManager, so a non-null model means a manager exists; before login
        // completes, both calls do nothing.
        if (userCommonModel != null) {
            casinoUserCommonManager.openLoginPage(userCommonModel);
        }
    }

    public void openRegistrationPage() {
        if (userCommonModel != null) {
            casinoUserCommonManager.openRegistrationPage(userCommonModel);
        }
    }

    @Override
    public void onRecaptchaValidated() {
        // The model is cleared so it is rebuilt with the new session id. If the connectivity check
        // then fails, it stays null and the open-page methods do nothing.
        userCommonModel = null;
        createCasinoCommonManager(this.mustRecreate);
    }

    @Override
    public void onRecapthcaValidationError(String errorMsg) {
        iCasinoLoginWatcher.onCasinoLoginFailed();
    }

}
