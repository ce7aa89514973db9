/*
 * Dagger component built from BetCoUtilsAppModule that injects a BetCoUtilsApp.
 */
package com.b.betcoutilsmodule.dagger;

import dagger.Component;

@Component(modules = BetCoUtilsAppModule.class)
public interface BetCoUtilsAppComponent {
    void inject(BetCoUtilsApp app);
}
