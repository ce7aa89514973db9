/*
 * Package-private callbacks for config update outcomes, plus a request to connect to swarm.
 */
package com.renbevia.login;

interface ICasinoAppConfigUpdateWatcher {
    void OldVersionAppWasDetected();

    void onConfigUpdated();

    void connectToSwarm();

    void onCasinoAppConfigUpdateError();
}
