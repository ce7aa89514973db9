/*
 * get builds a fresh instance on every call, with a new NetworkConnectionModule. isConnected then
 * passes the module's own provided network info back to the module to judge.
 */
package com.b.betcoutilsmodule.network.network_connection;

import android.app.Application;

/**
 * Reads the current connection through NetworkConnectionModule's bindings.
 */
public final class NetworkConnectionUtil {

    private final NetworkConnectionModule module;

    private NetworkConnectionUtil(Application application) {
        module = new NetworkConnectionModule(application);
    }

    public static NetworkConnectionUtil get(Application application) {
        return new NetworkConnectionUtil(application);
    }

    public boolean isConnected() {
        return module.isConnected(module.provideNetworkInfo());
    }
}
