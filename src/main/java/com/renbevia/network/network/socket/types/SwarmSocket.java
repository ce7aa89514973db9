/*
 * Eager singleton over Swarm that RecaptchaValidationManager sends through; only the int passed to
 * Swarm differs from CasinoSocket.
 */
package com.renbevia.network.network.socket.types;

import com.renbevia.network.network.swarm.Swarm;

/**
 * The Swarm server socket ("rid"/"code"/"data" replies).
 */
public final class SwarmSocket extends Swarm {

    private static final SwarmSocket INSTANCE = new SwarmSocket();

    private SwarmSocket() {
        super(0);
    }

    public static SwarmSocket getInstance() {
        return INSTANCE;
    }
}
