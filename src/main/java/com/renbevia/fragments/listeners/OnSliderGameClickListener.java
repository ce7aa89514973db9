/*
 * Callback for a click on a slider game, passing the game id as a string.
 */
package com.renbevia.fragments.listeners;

public interface OnSliderGameClickListener {
    void onSliderGameClicked(String gameId);
}
