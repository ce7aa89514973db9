/*
 * Callback telling a listener whether the network is now available.
 */
package com.renbevia.base;

public interface OnNetworkStateChangeListener {
    void onNetworkStateChange(boolean isAvailable);
}
