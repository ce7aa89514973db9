/*
 * Single no-argument callback, firstCall, for implementers to act on.
 */
package com.renbevia.common.profile.listeners;

public interface UserFirstCallListener {
    void firstCall();
}
