/*
 * Outcome of a socket request: success, or failure with a message text.
 */
package com.renbevia.common.profile.listeners;

public interface SwarmSocketListener {
    void swarmSuccess();

    void swarmBackendError(String message);
}
