/*
 * Stand-in for the casino's profile updates and responsible-gaming commands (Swarm).
 */
package com.renbevia.standin;

public class Profiles {

    private final StandInServer server;

    Profiles(StandInServer server) {
        this.server = server;
    }
}
