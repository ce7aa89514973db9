/*
 * Presenter base whose connectivity check needs a context whose application context is an
 * Application, or the cast throws.
 */
package com.renbevia.base;

import android.app.Application;
import android.content.Context;

import com.b.betcoutilsmodule.network.network_connection.NetworkConnectionUtil;

public abstract class BasePresenter {

    public boolean isConnected(Context context) {
        return NetworkConnectionUtil.get((Application) context.getApplicationContext()).isConnected();
    }
}
