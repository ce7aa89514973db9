/*
 * Callback for a tap on a jackpot, given by its position.
 */
package com.renbevia.fragments.jackpot.listener;

public interface OnJackpotClickListener {
    void onJackpotClicked(int position);
}
