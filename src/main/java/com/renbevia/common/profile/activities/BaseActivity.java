/*
 * Base for the profile screens: it keeps the window in sticky immersive full-screen mode and
 * drives an optional loading view. Immersive mode is applied on creation and again each time the
 * window regains focus. startLoader and stopLoader post to the UI thread, so they can be called
 * from network callbacks. Both do nothing until a subclass calls setLoader. The protected
 * presenter is there for subclasses to assign.
 */
package com.renbevia.common.profile.activities;

import android.os.Bundle;
import android.view.View;

import com.renbevia.common.base.UserCommonBaseActivity;
import com.renbevia.common.cashier.interfaces.LoaderStartStopListener;
import com.renbevia.common.profile.presenters.BaseProfilePresenter;
import com.renbevia.common.views.LoaderView;

public abstract class BaseActivity extends UserCommonBaseActivity implements LoaderStartStopListener {
    private LoaderView loader;
    protected BaseProfilePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUI();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Dialogs and other windows take focus and can bring the system bars back, so the flags
        // are set again when focus returns.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    protected void hideSystemUI() {
        // With sticky immersive mode, a swipe shows the bars only briefly, and they hide again
        // without this method being called.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }

    public void setLoader(LoaderView loader) {
        this.loader = loader;
    }

    @Override
    public void startLoader() {
        // Without a loader this call does nothing, so a subclass must call setLoader before the
        // first startLoader.
        if (loader != null) {
            runOnUiThread(() -> loader.start());
        }
    }

    @Override
    public void stopLoader() {
        if (loader != null) {
            runOnUiThread(() -> loader.end());
        }
    }
}
