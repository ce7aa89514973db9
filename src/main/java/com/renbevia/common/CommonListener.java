package com.renbevia.common;

import com.google.gson.JsonObject;

/**
 * Callbacks from the login, registration and auto-login flows to the host app.
 */
public interface CommonListener {
    void error(String errorMessage);

    void hideLoader();

    void autoLoginResponse(String authToken, boolean openFingerprint);

    void loginResponse(long userId, String authToken);

    /**
     * Registration results come as three strings: an error code, its message and the related rule.
     */
    void registrationResponse(String errorCode, String errorMessage, String errorRule);

    void getUserInformation(JsonObject userInfo);
}
