/*
 * Eager singleton over Swarm; the private constructor blocks other instances, and only the int
 * passed to Swarm differs from SwarmSocket.
 */
package com.renbevia.network.network.socket.types;

import com.renbevia.network.network.swarm.Swarm;

/**
 * The jackpot server socket ("RequestId"/"Status"/"Data" replies).
 */
public final class CasinoSocket extends Swarm {

    private static final CasinoSocket INSTANCE = new CasinoSocket();

    private CasinoSocket() {
        super(2);
    }

    public static CasinoSocket getInstance() {
        return INSTANCE;
    }
}
