package com.renbevia.common;

/**
 * Receives the casino (bet) and main (cash) balances after a profile update.
 */
public interface BalanceUpdateListener {
    /**
     * Both balances arrive as strings; parse them if numbers are needed.
     */
    void balanceUpdate(String betBalance, String cashBalance);
}
