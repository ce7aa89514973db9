/*
 * Stand-in for the casino's the games, categories, providers and slider data (HTTP).
 */
package com.renbevia.standin;

public class Lobby {

    private final StandInServer server;

    Lobby(StandInServer server) {
        this.server = server;
    }
}
