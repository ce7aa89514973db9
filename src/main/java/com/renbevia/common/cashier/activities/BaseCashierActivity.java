/*
 * Base for the cashier screens. It keeps the window in sticky immersive fullscreen and gives
 * subclasses a shared presenter field and an optional loader view, which startLoader and
 * stopLoader show and hide. Subclasses set loader directly or through setLoader; while it is null,
 * both calls do nothing.
 */
package com.renbevia.common.cashier.activities;

import android.os.Bundle;
import android.view.View;

import com.renbevia.common.base.UserCommonBaseActivity;
import com.renbevia.common.cashier.interfaces.LoaderStartStopListener;
import com.renbevia.common.cashier.presenters.BaseCashierPresenter;
import com.renbevia.common.views.LoaderView;

public abstract class BaseCashierActivity extends UserCommonBaseActivity implements LoaderStartStopListener {
    protected BaseCashierPresenter presenter;
    protected LoaderView loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUI();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Dialogs or other windows can bring the system bars back while this window lacks focus,
        // so the flags are applied again when focus returns.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }


    public void setLoader(LoaderView loader) {
        this.loader = loader;
    }

    @Override
    public void startLoader() {
        if (loader != null){
            // Posted to the UI thread, so callers on any thread can start or stop the loader.
            runOnUiThread(() -> {
                loader.start();
            });
        }
    }

    @Override
    public void stopLoader() {
        if (loader != null){
            runOnUiThread(() -> {
                loader.end();
            });
        }
    }
}
