/*
 * Application subclass whose onCreate only runs BetCoApplication's own startup.
 */
package com.renbevia.base.app;

import com.b.betcobasemodule.application.BetCoApplication;

public class CasinoApplication  extends BetCoApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
