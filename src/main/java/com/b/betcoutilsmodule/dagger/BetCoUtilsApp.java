/*
 * Builds the Dagger component in onCreate from a module that wraps this application, injects this
 * application's fields, and exposes the component. component() returns null until onCreate has
 * run.
 */
package com.b.betcoutilsmodule.dagger;

import android.app.Application;

public abstract class BetCoUtilsApp extends Application {
    private BetCoUtilsAppComponent component;

    @Override
    public void onCreate() {
        super.onCreate();

        component = DaggerBetCoUtilsAppComponent.builder()
                .betCoUtilsAppModule(new BetCoUtilsAppModule(this))
                .build();

        component.inject(this);

        System.out.println("HK_LOG app was created");
    }

    public BetCoUtilsAppComponent component() {
        return component;
    }
}
