/*
 * Tracks connectivity with a broadcast receiver registered only between onResume and onPause. Each
 * reading is compared with the last known state, so only a change calls networkConnected or
 * networkDisconnected, which subclasses may override. The starting state is read in onCreate.
 * Snackbars built by SnackbarFactory report to the callbacks registered here.
 */
package com.b.betcobasemodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.b.betcobasemodule.views.creator.SnackbarFactory;
import com.b.betcoutilsmodule.network.network_connection.NetworkConnectionUtil;
import com.renbevia.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashSet;
import java.util.Set;

/**
 * Watches the connection while resumed: a loss shows a snackbar and calls networkDisconnected, a
 * regain hides it and calls networkConnected.
 */
public class BetCoSnackBarActivity extends BetCoBaseActivity {

    /**
     * A HashSet notifies a callback added twice only once. The same set object goes to the
     * factory, so callbacks added after a snackbar is made still hear its events.
     */
    private final Set<SnackbarFactory.SnackBarCallBack> snackBarCallBacks = new HashSet<>();
    private Snackbar snackbar;
    /**
     * Last state reported; it changes only inside the receiver.
     */
    private boolean connected;

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored and the state is read again each time.
            boolean isConnected = NetworkConnectionUtil.get(getApplication()).isConnected();
            // Repeated broadcasts with an unchanged state do nothing; a change made while paused
            // shows at the first broadcast after resume.
            if (isConnected != connected) {
                connected = isConnected;
                if (isConnected) networkConnected();
                else networkDisconnected();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connected = NetworkConnectionUtil.get(getApplication()).isConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        // Unregisters before super.onPause, mirroring the registration in onResume.
        unregisterReceiver(networkReceiver);
        super.onPause();
    }

    public void addSnackbarCallBack(SnackbarFactory.SnackBarCallBack callBack) {
        snackBarCallBacks.add(callBack);
    }

    public void networkConnected() {
        if (snackbar != null) snackbar.dismiss();
    }

    public void networkDisconnected() {
        // Each disconnect builds a new snackbar and replaces the field, so networkConnected
        // dismisses only the latest one.
        snackbar = SnackbarFactory.create(this, getString(R.string.no_internet_connection), snackBarCallBacks);
        snackbar.show();
    }
}
