/*
 * Callback contract that receives a new bonus balance as a double.
 */
package com.renbevia.common;

public interface BonusBalanceUpdateListener{
    void updateBonusBalance(double balance);
}
