/*
 * Callbacks an account screen uses to report login, logout, settings, apps and no-internet taps.
 */
package com.renbevia.fragments.account.listeners;

public interface OnAccountItemClickListener {
    void onLoginClicked();

    void onLogOutClicked();

    void noInternetClicked();

    void onSettingsClicked();

    void onOurAppsClicked();
}
