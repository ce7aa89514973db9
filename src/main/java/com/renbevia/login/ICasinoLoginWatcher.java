/*
 * Public callbacks for login outcomes: no internet, failure, old app, config, success.
 */
package com.renbevia.login;

public interface ICasinoLoginWatcher {
    void showNoInternetMessage();

    void onCasinoLoginFailed();

    void oldAppWasDetected();

    void onConfigUpdated();

    void onLoginSuccess();
}
