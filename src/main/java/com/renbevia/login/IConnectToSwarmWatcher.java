/*
 * Package-private callbacks for a swarm connection: session id, error, and reconnect requests.
 */
package com.renbevia.login;

interface IConnectToSwarmWatcher {
    void onSwarmConnected(String sessionId, boolean mustRecreate);

    void onConnectToSwarmError();

    void connectToSwarm(boolean mustRecreate);
}
