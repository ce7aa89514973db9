/*
 * Stand-in for the casino's the CMS pages, trees and promotions (HTTP).
 */
package com.renbevia.standin;

public class Cms {

    private final StandInServer server;

    Cms(StandInServer server) {
        this.server = server;
    }
}
