/*
 * Entry points for the user module: opening the login and registration screens, token-based
 * auto-login with an optional fingerprint prompt, logout, and checks on stored login state.
 * Instance methods validate the UserCommonModel given at construction, copy its values into the
 * shared ConfigurationUtils singleton, and report problems through the CommonListener. Auto-login
 * sends the stored token over the Swarm socket and saves the returned auth token. It then waits
 * for the first user-information update before calling the listener. Logout and failed auto-login
 * clear the same three preference entries: token, authToken and auto_login_enable.
 */
package com.renbevia.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.renbevia.common.commonModel.UserCommonModel;
import com.renbevia.common.commonModel.UserCommonType;
import com.renbevia.common.profile.listeners.LogoutListnener;
import com.renbevia.common.profile.listeners.UserFirstCallListener;
import com.renbevia.common.registration.fingerprint.FingerprintAuthenticator;
import com.renbevia.common.registration.model.UserInformation;
import com.renbevia.common.registration.utils.ConfigurationUtils;
import com.renbevia.common.registration.view.LoginActivity;
import com.renbevia.common.registration.view.RegistrationActivity;
import com.renbevia.common.utils.PreferenceUtil;
import com.renbevia.common.utils.swarmPacket.JweTokenPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.authentication.login.LoginResponse;
import com.renbevia.network.network.swarm.model.authentication.logout.Logout;
import com.renbevia.network.network.swarm.model.authentication.logout.LogoutPacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;

public class UserCommonManager {

    /**
     * Supplies the context, URLs, keys and ids that the open and auto-login methods check before
     * use.
     */
    private UserCommonModel userCommonModel;
    private CommonListener commonListener;
    /**
     * Set by openFingerPrint and read when the first user-information update arrives; it is reset
     * to false only when fingerprint authentication is not enabled.
     */
    private boolean openFingerprint = false;

    public UserCommonManager(UserCommonModel userCommonModel, CommonListener commonListener) {
        this.userCommonModel = userCommonModel;
        this.commonListener = commonListener;
        // Building a manager overwrites the listener and user type held by the shared
        // ConfigurationUtils, so code that later reads them sees this manager's values.
        ConfigurationUtils.getInstance().setCommonListener(commonListener);
        ConfigurationUtils.getInstance().setUserCommonType(userCommonModel.getUserCommonType());
    }


    /**
     * Logged in means a non-empty authToken is stored for the given user type; a null or empty
     * value both count as logged out.
     */
    public static boolean isUserLogeIn(Activity activity, UserCommonType userCommonType) {
        Log.d("isUserLogin", "" + !TextUtils.isEmpty(PreferenceUtil.readFromPref(activity, "authToken", userCommonType)));
        return !TextUtils.isEmpty(PreferenceUtil.readFromPref(activity, "authToken", userCommonType));
    }

    public static boolean isAutoLoginEnabled(Activity activity, UserCommonType userCommonType) {
        // When the flag is off, the stored tokens are wiped as a side effect, so this check is not
        // read-only.
        boolean isEnabled = PreferenceUtil.readBooleanFromPref(activity, "auto_login_enable", userCommonType);
        if (isEnabled) {
            return isEnabled;
        } else {
            // The user type is set on the shared configuration before the two token entries are
            // blanked; the writes themselves take no type argument.
            ConfigurationUtils.getInstance().setUserCommonType(userCommonType);
            PreferenceUtil.writeInSharedPref(activity, "authToken", "");
            PreferenceUtil.writeInSharedPref(activity, "token", "");
            return false;
        }
    }

    /**
     * Sends a logout request; credentials are cleared and the optional listener is notified only
     * on the outcomes handled below.
     */
    public static void logOut(Activity context, LogoutListnener logoutListnener) {
            LogoutPacket logoutPacket = new LogoutPacket();

            Logout logout = new Logout();
            logoutPacket.setParams(logout);

            SwarmSocket.getInstance().send(logoutPacket, new OnEventListener<ResponsePacket<JSONObject>, DefaultErrorPacket, BackendErrorModel>() {
                @Override
                public void publishEvent(ResponsePacket<JSONObject> packet) {

                    // Local state is cleared only for code 0 with no data; a success that carries
                    // data, or a non-zero code, leaves the credentials and the listener untouched.
                    if (packet.getCode() == 0) {
                        if (packet.getData() == null) {
                            PreferenceUtil.writeInSharedPref(context, "token", "");
                            PreferenceUtil.writeInSharedPref(context, "authToken", "");
                            PreferenceUtil.writeInSharedPref(context, "auto_login_enable",
                                    false);
                            if (logoutListnener != null)
                                logoutListnener.logout();
                        }
                    }
                }

                @Override
                public void onSwarmError(DefaultErrorPacket packet) {

                    // On a socket error the credentials are still cleared and the listener
                    // notified, so the device ends up logged out even without server confirmation.
                    PreferenceUtil.writeInSharedPref(context, "token", "");
                    PreferenceUtil.writeInSharedPref(context, "authToken", "");
                    PreferenceUtil.writeInSharedPref(context, "auto_login_enable",
                            false);
                    if (logoutListnener != null)
                        logoutListnener.logout();
                }
            });
    }

    public void openLoginPage() {
        // A missing listener throws, because every other failure is reported through it.
        if (commonListener == null) {
            throw new IllegalStateException("Common Listener can't be null");
        }

        // A null model is reported as an error; otherwise all eight checked values must be set,
        // with site id -1 meaning unset, or the listener gets an error and no screen opens.
        if (userCommonModel == null) {
            commonListener.error("UserCommon model null");
        } else if (userCommonModel.getContext() != null &&
                userCommonModel.getLoginUrl() != null &&
                userCommonModel.getRegistrationUrl() != null &&
                userCommonModel.getSiteId() != -1 &&
                userCommonModel.getLanguage() != null &&
                userCommonModel.getPartnerSharedKey() != null &&
                userCommonModel.getUserCommonType() != null &&
                userCommonModel.getSessionId() != null) {
            // Values are copied into the shared ConfigurationUtils before the intent is built;
            // isFinishLoginActivity is a boolean and is copied without a check.
            ConfigurationUtils.getInstance().setLoginScreenUrl(userCommonModel.getLoginUrl());
            ConfigurationUtils.getInstance().setRegistrationScreenUrl(userCommonModel.getRegistrationUrl());
            ConfigurationUtils.getInstance().setLanguage(userCommonModel.getLanguage());
            ConfigurationUtils.getInstance().setPartnerRegistrationKey(userCommonModel.getPartnerSharedKey());
            ConfigurationUtils.getInstance().setSiteId(userCommonModel.getSiteId());
            ConfigurationUtils.getInstance().setUserCommonType(userCommonModel.getUserCommonType());
            ConfigurationUtils.getInstance().setSessionId(userCommonModel.getSessionId());
            ConfigurationUtils.getInstance().setFinishLoginActivity(userCommonModel.isFinishLoginActivity());
            // Started from the model's context, which the check above ensured is non-null.
            Intent loginPage = new Intent(userCommonModel.getContext(), LoginActivity.class);
            userCommonModel.getContext().startActivity(loginPage);

        } else {
            commonListener.error("Set All necessary fields for open login page");
        }
    }

    /**
     * Same validation and configuration as openLoginPage, but starts RegistrationActivity; the
     * error text on failure is the same too.
     */
    public void openRegistrationPage() {
        if (commonListener == null) {
            throw new IllegalStateException("Common Listener can't be null");
        }

        if (userCommonModel == null) {
            commonListener.error("UserCommon model null");
        } else if (userCommonModel.getContext() != null &&
                userCommonModel.getLoginUrl() != null &&
                userCommonModel.getRegistrationUrl() != null &&
                userCommonModel.getSiteId() != -1 &&
                userCommonModel.getLanguage() != null &&
                userCommonModel.getPartnerSharedKey() != null &&
                userCommonModel.getUserCommonType() != null &&
                userCommonModel.getSessionId() != null) {
            ConfigurationUtils.getInstance().setLoginScreenUrl(userCommonModel.getLoginUrl());
            ConfigurationUtils.getInstance().setRegistrationScreenUrl(userCommonModel.getRegistrationUrl());
            ConfigurationUtils.getInstance().setLanguage(userCommonModel.getLanguage());
            ConfigurationUtils.getInstance().setPartnerRegistrationKey(userCommonModel.getPartnerSharedKey());
            ConfigurationUtils.getInstance().setSiteId(userCommonModel.getSiteId());
            ConfigurationUtils.getInstance().setUserCommonType(userCommonModel.getUserCommonType());
            ConfigurationUtils.getInstance().setSessionId(userCommonModel.getSessionId());
            ConfigurationUtils.getInstance().setFinishLoginActivity(userCommonModel.isFinishLoginActivity());
            Intent registrationPage = new Intent(userCommonModel.getContext(), RegistrationActivity.class);
            userCommonModel.getContext().startActivity(registrationPage);

        } else {
            commonListener.error("Set All necessary fields for open login page");
        }
    }

    /**
     * Requires only site id, language and user type, fewer fields than the screen openers;
     * language is checked but not copied into the configuration.
     */
    public void autoLoginWithoutFingerPrint(final Activity activity,
                                            FingerprintAuthenticator.OnFingerprintAuthenticationListener fingerprintAuthenticationListener) {
        if (commonListener == null) {
            throw new IllegalStateException("Common Listener can't be null");
        }

        if (userCommonModel == null) {
            commonListener.error("UserCommon model null");
        } else if (userCommonModel.getSiteId() != -1 &&
                userCommonModel.getLanguage() != null && userCommonModel.getUserCommonType() != null) {
            ConfigurationUtils.getInstance().setUserCommonType(userCommonModel.getUserCommonType());
            ConfigurationUtils.getInstance().setSiteId(userCommonModel.getSiteId());
            JsonObject params = new JsonObject();
            // The value stored under key token for this user type is sent as jwe_token with the
            // encrypted-login command.
            params.addProperty("jwe_token", PreferenceUtil.readFromPref(activity,
                    "token", userCommonModel.getUserCommonType()));

            JweTokenPacket packet = new JweTokenPacket(JweTokenPacket.LoginCommand.LOGIN_ENCRYPTED);
            packet.setParams(params);
            SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
                @Override
                public void publishEvent(ResponsePacket<JsonObject> packet) {
                    // A response with no data logs "null" and logs no one in.
                    Log.d("responseJWE", String.valueOf(packet.getData()));
                    if (packet.getCode() == 0 && packet.getData() != null) {
                        Gson gson = new Gson();
                        // The JSON data is turned back into a string and parsed by Gson into
                        // LoginResponse.
                        LoginResponse response = gson.fromJson(packet.getData().toString(), LoginResponse.class);
                        if (packet.getCode() == 0) {
                            // The auth token is stored both in the in-memory UserInformation and
                            // in preferences before the profile fetch begins.
                            UserInformation.getInstance().setAutoToken(response.getAuthToken());
                            PreferenceUtil.writeInSharedPref(activity, "authToken",
                                    response.getAuthToken());
                            getUserProfileInformation(response.getAuthToken(), fingerprintAuthenticationListener);

                        }
                    }
                }

                @Override
                public void onSwarmError(DefaultErrorPacket packet) {
                    // Both error paths clear the stored credentials and hide the loader on the UI
                    // thread; autoLoginResponse is never called on failure, so the caller learns
                    // of it only through hideLoader.
                    activity.runOnUiThread(() -> {
                        PreferenceUtil.writeInSharedPref(activity, "token", "");
                        PreferenceUtil.writeInSharedPref(activity, "authToken", "");
                        PreferenceUtil.writeInSharedPref(activity, "auto_login_enable",
                                false);
                        if (commonListener != null)
                            commonListener.hideLoader();
                    });
                }

                @Override
                public void onBackendError(BackendErrorModel backendErrorModel) {
                    activity.runOnUiThread(() -> {
                        PreferenceUtil.writeInSharedPref(activity, "token", "");
                        PreferenceUtil.writeInSharedPref(activity, "authToken", "");
                        PreferenceUtil.writeInSharedPref(activity, "auto_login_enable",
                                false);
                        if (commonListener != null)
                            commonListener.hideLoader();
                    });
                }
            });
        } else {
            commonListener.error("Set All necessary fields for open login page");
        }

    }

    /**
     * The one-shot listener is registered before getAndUpdateUserInformation is called, so it is
     * already in place when the first update arrives.
     */
    private void getUserProfileInformation(String authToken, FingerprintAuthenticator.OnFingerprintAuthenticationListener fingerprintAuthenticationListener) {
        UserInformation.getInstance().setUserFirstCallListener(new UserFirstCallListener() {
            @Override
            public void firstCall() {
                // Clearing the listener first means later user-information updates do not run this
                // block again.
                UserInformation.getInstance().setUserFirstCallListener(null);
                commonListener.hideLoader();
                if (openFingerprint) {
                    FingerprintAuthenticator fingerprintAuthenticator = new
                            FingerprintAuthenticator(userCommonModel.getContext());
                    boolean isEnabled = fingerprintAuthenticator.isFingerprintEnabled();
                    // When fingerprint is not enabled the flag drops to false, so
                    // autoLoginResponse reports no prompt; otherwise the model's context must be a
                    // FragmentActivity or the cast throws ClassCastException.
                    if (isEnabled)
                        fingerprintAuthenticator.authenticate((FragmentActivity) userCommonModel.getContext(),
                                fingerprintAuthenticationListener);
                    else openFingerprint = false;
                }

                // Runs on every first call and passes openFingerprint as it stands; after a prompt
                // the flag stays true for later auto-logins on this manager.
                commonListener.autoLoginResponse(authToken, openFingerprint);

            }
        });
        UserInformation.getInstance().getAndUpdateUserInformation();
    }

    public void openFingerPrint(Activity activity, FingerprintAuthenticator.OnFingerprintAuthenticationListener fingerprintAuthenticationListener) {
        // The flag must be set before auto-login starts, because it is read later in the
        // first-call callback.
        openFingerprint = true;
        autoLoginWithoutFingerPrint(activity, fingerprintAuthenticationListener);

    }

}
