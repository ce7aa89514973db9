/*
 * Stand-in for the casino's bonuses and documents (Swarm).
 */
package com.renbevia.standin;

public class Bonuses {

    private final StandInServer server;

    Bonuses(StandInServer server) {
        this.server = server;
    }
}
