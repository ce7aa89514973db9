/*
 * Overrides the network connect and disconnect callbacks only to pass each on to the parent.
 */
package com.renbevia.common.base;

import com.b.betcobasemodule.BetCoSnackBarActivity;

public class UserCommonBaseActivity extends BetCoSnackBarActivity {
    @Override
    public void networkConnected() {
        super.networkConnected();
    }

    @Override
    public void networkDisconnected() {
        super.networkDisconnected();
    }
}
