/*
 * Stand-in for the casino's balances, transfers, deposits, withdrawals, history and betting shops (Swarm); payment systems (HTTP).
 */
package com.renbevia.standin;

public class Cashier {

    private final StandInServer server;

    Cashier(StandInServer server) {
        this.server = server;
    }
}
