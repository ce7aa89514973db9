/*
 * Callback for a back press inside the cashier screens.
 */
package com.renbevia.common.cashier.interfaces;

public interface OnBackPressedListener {
    void backPressed();
}
