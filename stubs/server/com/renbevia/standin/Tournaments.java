/*
 * Stand-in for the casino's tournaments and winners (Swarm).
 */
package com.renbevia.standin;

public class Tournaments {

    private final StandInServer server;

    Tournaments(StandInServer server) {
        this.server = server;
    }
}
