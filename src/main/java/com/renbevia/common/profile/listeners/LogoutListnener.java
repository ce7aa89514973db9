/*
 * Single-method callback that AccountPageManager hands to ProfilePage for triggering logout.
 */
package com.renbevia.common.profile.listeners;

public interface LogoutListnener {
    void logout();
}
