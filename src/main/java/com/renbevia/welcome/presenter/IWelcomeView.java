/*
 * Callbacks a welcome presenter uses to show and hide a loader.
 */
package com.renbevia.welcome.presenter;

public interface IWelcomeView {
    void showLoader();

    void hideLoader();
}
