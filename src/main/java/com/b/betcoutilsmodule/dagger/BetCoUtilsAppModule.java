/*
 * Dagger module that provides the Application given to its constructor, held in BaseUtilModule's
 * field, to injected code.
 */
package com.b.betcoutilsmodule.dagger;

import android.app.Application;

import com.b.betcoutilsmodule.base.BaseUtilModule;

import dagger.Module;
import dagger.Provides;

@Module
public class BetCoUtilsAppModule extends BaseUtilModule {

    public BetCoUtilsAppModule(Application application) {
        super(application);
    }

    @Provides
    Application provideApplication() {
        return application;
    }
}
