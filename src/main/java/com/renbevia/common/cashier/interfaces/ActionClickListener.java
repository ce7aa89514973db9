/*
 * Callback receiving an action string chosen by the user.
 */
package com.renbevia.common.cashier.interfaces;

public interface ActionClickListener {
    void onActionClick(String action);
}
