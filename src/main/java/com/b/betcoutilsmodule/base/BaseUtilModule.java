package com.b.betcoutilsmodule.base;

import android.app.Application;

/**
 * Base of the utility modules: keeps the application they read system services from.
 */
public abstract class BaseUtilModule {

    /**
     * Set once in the constructor. Subclasses read system services through it.
     */
    protected final Application application;

    public BaseUtilModule(Application application) {
        this.application = application;
    }
}
