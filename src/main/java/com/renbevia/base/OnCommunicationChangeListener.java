/*
 * Contract a hosting activity fulfils for its screens: orientation, back navigation, keyboard,
 * loader and sign-in, plus getter and setter pairs for one network-state listener and one
 * back-press handler.
 */
package com.renbevia.base;

import android.app.Activity;

/**
 * What the screens and their fragments ask of the hosting activity.
 */
public interface OnCommunicationChangeListener {

    boolean isLandscapeOrientation();

    void goBack();

    void hideKeyboard();

    OnNetworkStateChangeListener getOnNetworkStateChangeListener();

    void setOnNetworkStateChangeListener(OnNetworkStateChangeListener listener);

    Backable getOnBackPressedListener();

    void setOnBackPressedListener(Backable onBackPressedListener);

    void finishBetActivity();

    void signIn(Activity activity, boolean showDialog);

    void showLoader();

    void hideLoader();

    <T> boolean isNull(T object);
}
