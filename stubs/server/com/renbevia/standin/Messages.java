/*
 * Stand-in for the casino's user messages (Swarm).
 */
package com.renbevia.standin;

public class Messages {

    private final StandInServer server;

    Messages(StandInServer server) {
        this.server = server;
    }
}
