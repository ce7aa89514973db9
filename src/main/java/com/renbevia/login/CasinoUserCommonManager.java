/*
 * Links the shared user-common login component to the casino login flow. The constructors decide
 * how login begins. The three-argument one always tries auto login without fingerprint. The
 * four-argument one, when auto login is enabled, asks for a fingerprint if one is set up and
 * otherwise auto-logs in. When auto login is off, it opens the login page unless loginFrom is 1,
 * then hides the loader. Login callbacks hand the token to the watcher. For loginFrom 1,
 * getUserInformation packs the user data into an intent for CasinoGameActivity. dataLoaded
 * launches that intent once the intent, the token and fingerprint approval are all present, so
 * whichever of them arrives last triggers the launch. For other loginFrom values, the user info is
 * written to the shared DataController user instead.
 */
package com.renbevia.login;

import android.content.Intent;

import com.b.betcoutilsmodule.debug.log.LogUtils;
import com.renbevia.CasinoGameActivity;
import com.renbevia.base.BaseCasinoAppActivity;
import com.renbevia.common.CommonListener;
import com.renbevia.common.UserCommonManager;
import com.renbevia.common.commonModel.UserCommonModel;
import com.renbevia.common.commonModel.UserCommonType;
import com.renbevia.common.profile.listeners.LogoutListnener;
import com.renbevia.common.registration.fingerprint.FingerprintAuthenticator;
import com.renbevia.config.ConfigUtil;
import com.renbevia.controllers.data.DataController;
import com.renbevia.models.User;
import com.google.gson.JsonObject;

import org.json.JSONException;

public final class CasinoUserCommonManager<T extends BaseCasinoAppActivity> implements CommonListener,
        FingerprintAuthenticator.OnFingerprintAuthenticationListener, LogoutListnener {

    /**
     * These keys name the extras placed on the CasinoGameActivity intent.
     */
    public static final String USER_BALANCE = "USER_BALANCE";
    public static final String USER_BONUS_BALANCE = "USER_BONUS_BALANCE";
    public static final String USER_TOKEN = "USER_TOKEN";
    public static final String USER_ID = "USER_ID";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_CURRENCY = "USER_CURRENCY";
    public static final String USER_VERIFY = "USER_VERIFY";

    private T activity;
    private ICasinoUserCommonManagerWatcher watcher;
    private String userToken = null;
    private Intent intentUserInfo = null;
    private int loginFrom;
    /**
     * This starts true so that paths without a fingerprint prompt never block the launch in
     * dataLoaded.
     */
    private boolean isFingerPrintAuthenticated = true;


    CasinoUserCommonManager(ICasinoUserCommonManagerWatcher watcher, UserCommonModel userCommonModel, T activity) {
        this.activity = activity;
        this.watcher = watcher;
        UserCommonManager userCommonManager = new UserCommonManager(userCommonModel, this);
        userCommonManager.autoLoginWithoutFingerPrint(activity, this);
        LogUtils.d("isLoggedIn: " + UserCommonManager.isUserLogeIn(activity, UserCommonType.Casino));
    }

    CasinoUserCommonManager(ICasinoUserCommonManagerWatcher watcher, UserCommonModel userCommonModel, T activity, int loginFrom) {
        this.activity = activity;
        this.watcher = watcher;
        this.loginFrom = loginFrom;

        FingerprintAuthenticator fingerPrint = new FingerprintAuthenticator(activity);
        UserCommonManager userCommonManager = new UserCommonManager(userCommonModel, this);
        if (UserCommonManager.isAutoLoginEnabled(activity, UserCommonType.Casino)) {
            if (fingerPrint.isFingerprintEnabled()) {
                // Set to false so that dataLoaded waits until onAuthenticated or a fingerprint
                // failure sets it back to true.
                isFingerPrintAuthenticated = false;
                userCommonManager.openFingerPrint(activity, this);
            } else {
                isFingerPrintAuthenticated = true;
                userCommonManager.autoLoginWithoutFingerPrint(activity, this);
            }
        } else {
            // For loginFrom 1 the page is not opened here; the caller opens it later through
            // openLoginPage or openRegistrationPage.
            if (loginFrom != 1) {
                userCommonManager.openLoginPage();
            }
            isFingerPrintAuthenticated = true;
            this.activity.setSiteId();
            this.activity.hideLoader();
        }
        LogUtils.d("isLoggedIn: " + UserCommonManager.isUserLogeIn(activity, UserCommonType.Casino));
    }

    void openLoginPage(UserCommonModel userCommonModel) {
        // Each call wraps the given model in a new UserCommonManager with this object as its
        // listener.
        new UserCommonManager(userCommonModel, this).openLoginPage();
    }

    void openRegistrationPage(UserCommonModel userCommonModel) {
        new UserCommonManager(userCommonModel, this).openRegistrationPage();
    }

    @Override
    public void error(String errorMessage) {
        logMessage("onError: " + errorMessage);
    }

    @Override
    public void autoLoginResponse(String authToken, boolean openFingerprint) {
        this.userToken = authToken;
        // Auto login carries no user id, so 0 is passed on as the id.
        this.watcher.onLoginResponse(this.userToken, 0);
        this.dataLoaded();
    }

    @Override
    public void loginResponse(long userId, String authToken) {
        // The token update, the watcher call and a possible activity launch all run on the UI
        // thread.
        this.activity.runOnUiThread(() -> {
            CasinoUserCommonManager.this.userToken = authToken;
            CasinoUserCommonManager.this.watcher.onLoginResponse(CasinoUserCommonManager.this.userToken, userId);
            CasinoUserCommonManager.this.dataLoaded();
        });
    }

    @Override
    public void registrationResponse(String errorCode, String errorMessage, String errorRule) {
        logMessage("registrationResponse: " + errorCode);
    }

    @Override
    public void getUserInformation(JsonObject userInfo) {
        if (userInfo == null) {
            return;
        }
        String balance = "";
        try {
            // Only a config value of "true" (any letter case) selects casino_balance; anything
            // else reads balance. If the config read throws, balance stays "".
            boolean haveMainBalance = Boolean.parseBoolean(ConfigUtil.get("haveMainBalance"));
            balance = haveMainBalance ? userInfo.get("casino_balance").getAsString() : userInfo.get("balance").getAsString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // These keys must be present; a missing one yields null from get, and the call on it
        // throws.
        String bonusBalance = userInfo.get("bonus_balance").getAsString();
        String userName = userInfo.get("username").getAsString();
        String userCurrency = userInfo.get("currency_name").getAsString();
        String userID = userInfo.get("id").getAsString();
        boolean userVerify = userInfo.get("is_verified").getAsBoolean();

        // When this runs before any login response, userToken is still null, which is why
        // dataLoaded puts the token on the intent again.
        if (loginFrom == 1) {
            this.intentUserInfo = new Intent(this.activity, CasinoGameActivity.class);
            this.intentUserInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.intentUserInfo.putExtra(USER_BALANCE, balance);
            this.intentUserInfo.putExtra(USER_BONUS_BALANCE, bonusBalance);
            this.intentUserInfo.putExtra(USER_TOKEN, userToken);
            this.intentUserInfo.putExtra(USER_ID, userID);
            this.intentUserInfo.putExtra(USER_NAME, userName);
            this.intentUserInfo.putExtra(USER_CURRENCY, userCurrency);
            this.intentUserInfo.putExtra(USER_VERIFY, userVerify);
            // This covers the order where the token arrived first; the intent is now ready, so
            // launching is tried again.
            this.dataLoaded();
        } else {
            User user = DataController.getInstance().getUser();
            // A missing id is stored as 0; a non-numeric id makes parseLong throw.
            user.setUserId(userID != null ? Long.parseLong(userID) : 0);
            user.setUserName(userName);
            user.setUserAuthToken(userToken);
            user.setUserBalance(balance);
            user.setUserBonusBalance(bonusBalance);
            user.setUserCurrency(userCurrency);
            user.setVerified(userVerify);
        }
    }

    @Override
    public void hideLoader() {
        this.activity.hideLoader();
    }

    @Override
    public void onAuthenticated() {
        this.isFingerPrintAuthenticated = true;
        this.dataLoaded();
    }

    private void dataLoaded() {
        // Only loginFrom 1 acts here; other values have already written their data to the shared
        // user.
        switch (loginFrom) {
            case 1:
                // Example with fingerprint: loginResponse arrives while the flag is false, so
                // nothing launches. onAuthenticated then sets it true and calls this again, and
                // the launch happens once the intent exists.
                if (this.intentUserInfo != null && userToken != null && isFingerPrintAuthenticated) {
                    intentUserInfo.putExtra(USER_TOKEN, userToken);
                    this.watcher.startActivityIntent(this.intentUserInfo);
                }
                break;
        }
    }

    @Override
    public void onAuthenticationErrorCountReached() {
        // Failing the fingerprint too often logs the user out. The flag is reset to true so it no
        // longer holds back dataLoaded.
        UserCommonManager.logOut(this.activity, this);
        this.isFingerPrintAuthenticated = true;
        logMessage("onAuthenticationErrorCountReached: ");
    }

    @Override
    public void onAuthenticationCanceled() {
        UserCommonManager.logOut(this.activity, this);
        this.isFingerPrintAuthenticated = true;
        logMessage("onAuthenticationCanceled: ");
    }

    private void logMessage(String message) {
        LogUtils.d(this.getClass(), message);
    }

    @Override
    public void logout() {
        System.out.println("log out success");
    }
}
