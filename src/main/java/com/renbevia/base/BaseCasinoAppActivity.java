/*
 * Serves as an abstract activity base that keeps the screen orientation, one back-press listener,
 * one network-state listener and sets of key-press and configuration listeners, and hands sign-in
 * to a CasinoLoginManager. The listener sets exist only after onCreate; before that, add calls are
 * skipped and nothing is queued. Network events from the parent class go to the single network
 * listener after the parent has handled them. Key and configuration listeners hear of events only
 * when a caller invokes the matching notify method.
 */
package com.renbevia.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.b.betcobasemodule.BetCoBackgroundActivity;
import com.b.betcoutilsmodule.debug.log.LogUtils;
import com.renbevia.login.CasinoLoginManager;
import com.renbevia.login.ICasinoLoginWatcher;
import com.renbevia.login.ICasinoSetSiteId;
import com.renbevia.utils.ActivityUtils;
import com.renbevia.utils.KeyboardUtils;
import com.renbevia.utils.SnackbarUtils;
import com.renbevia.utils.views.SignInDialog;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseCasinoAppActivity extends BetCoBackgroundActivity implements OnCommunicationChangeListener, ICasinoLoginWatcher, ICasinoSetSiteId {

    private boolean isLandscapeOrientation;
    private Backable onBackPressedListener;
    private OnNetworkStateChangeListener onNetworkStateChangeListener;
    private CasinoLoginManager casinoLoginManager;

    private Set<OnConfigurationChangeListener> onConfigurationChangeListeners;
    private Set<OnKeyPressedListener> onKeyPressedListeners;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login manager is built once per instance, and this activity fills both constructor
        // arguments.
        if (casinoLoginManager == null)
            casinoLoginManager = new CasinoLoginManager(this, this);
        // Orientation is read here so isLandscapeOrientation is correct before any configuration
        // change arrives.
        isLandscapeOrientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Sets drop duplicate registrations, so a listener added twice is notified once.
        onConfigurationChangeListeners = new HashSet<>();
        onKeyPressedListeners = new HashSet<>();
    }

    public void addOnKeyPressedListener(OnKeyPressedListener listener) {
        // Before onCreate the set is null, so the listener is dropped rather than stored.
        if (!isNull(onKeyPressedListeners)) {
            onKeyPressedListeners.add(listener);
        }
    }

    public void removeOnKeyPressedListener(OnKeyPressedListener listener) {
        if (!isNull(onKeyPressedListeners)) {
            onKeyPressedListeners.remove(listener);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the cached flag changes here; configuration listeners learn of it only when
        // notifyConfigurationStateToAll is called.
        isLandscapeOrientation = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void addOnConfigurationChangeListener(OnConfigurationChangeListener listener) {
        if (!isNull(onConfigurationChangeListeners)) {
            onConfigurationChangeListeners.add(listener);
        }
    }

    public void removeConfigurationChangeListener(OnConfigurationChangeListener listener) {
        onConfigurationChangeListeners.remove(listener);
    }

    public void notifyKeyPressedToAll(int keyCode) {
        // A null entry ends the whole loop. HashSet gives no fixed order, so which listeners were
        // already notified before that point is not fixed.
        for (OnKeyPressedListener listener : onKeyPressedListeners) {
            if (!isNull(listener)) {
                listener.onKeyPressed(keyCode);
            } else {
                return;
            }
        }
    }

    public void notifyConfigurationStateToAll(boolean isLandscape) {
        for (OnConfigurationChangeListener listener : onConfigurationChangeListeners) {
            if (!isNull(listener)) {
                listener.onConfigurationChanged(isLandscape);
            } else {
                return;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bottom bar is hidden again each time the window regains focus.
        if (hasFocus) {
            ActivityUtils.hideBottomBar(this);
        }
    }

    @Override
    public boolean isLandscapeOrientation() {
        return isLandscapeOrientation;
    }

    @Override
    public void goBack() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public OnNetworkStateChangeListener getOnNetworkStateChangeListener() {
        return onNetworkStateChangeListener;
    }

    @Override
    public void setOnNetworkStateChangeListener(OnNetworkStateChangeListener listener) {
        onNetworkStateChangeListener = listener;
    }

    @Override
    public void networkConnected() {
        // The parent's handling runs first, then the registered listener gets true; if none is
        // set, nothing more happens.
        super.networkConnected();
        if (!isNull(onNetworkStateChangeListener))
            onNetworkStateChangeListener.onNetworkStateChange(true);
    }

    @Override
    public void networkDisconnected() {
        super.networkDisconnected();
        if (!isNull(onNetworkStateChangeListener))
            onNetworkStateChangeListener.onNetworkStateChange(false);
    }

    @Override
    public Backable getOnBackPressedListener() {
        return onBackPressedListener;
    }

    @Override
    public void setOnBackPressedListener(Backable onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    public void finishBetActivity() {
        finish();
    }

    /**
     * No-op here; subclasses may override.
     */
    @Override
    public void setSiteId() {
    }

    @Override
    public void oldAppWasDetected() {
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void signIn(Activity activity, boolean showDialog) {
        if (showDialog) {
            SignInDialog.showSingnInDialog(this, () -> casinoLoginManager.doLogin(2));
        } else {
            casinoLoginManager.doLogin(2);
        }
    }

    public void connectToSwarm() {
        // Guarded because the manager exists only after onCreate has run.
        if (casinoLoginManager != null) {
            casinoLoginManager.connectToSwarm(false);
        }
    }

    @Override
    public void showNoInternetMessage() {
        SnackbarUtils.showMessage(this, "no internet");
    }

    @Override
    public void onCasinoLoginFailed() {
        SnackbarUtils.showMessage(this, "login failed");
    }

    @Override
    public void onConfigUpdated() {
        LogUtils.d("onConfigUpdated baseCasino");
    }

    @Override
    public <T> boolean isNull(T object) {
        return object == null;
    }
}
