/*
 * Single no-argument callback, updateUserBalance, for implementers to act on.
 */
package com.renbevia.common.profile.listeners;

public interface UpdateUserBalance {
    void updateUserBalance();
}
