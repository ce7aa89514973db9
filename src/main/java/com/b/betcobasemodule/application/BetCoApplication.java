/*
 * Creates the locale manager before the base context is attached, so the context the application
 * runs on already carries the chosen locale, and reapplies that locale on each configuration
 * change.
 */
package com.b.betcobasemodule.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.b.betcobasemodule.locale.BetCoLocaleManager;

public class BetCoApplication extends Application {

    /**
     * Static so other code can reach it through getLocaleManager without a context; it stays null
     * until attachBaseContext has run.
     */
    private static BetCoLocaleManager localeManager;

    @Override
    protected void attachBaseContext(Context base) {
        localeManager = new BetCoLocaleManager(base);
        super.attachBaseContext(localeManager.setLocale(base));
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        localeManager.setLocale(this);
    }

    public static BetCoLocaleManager getLocaleManager() {
        return localeManager;
    }
}
