/*
 * Callback for a tap on a single game item.
 */
package com.renbevia.fragments.listeners;

import com.renbevia.models.games.GameItem;

public interface OnGameClickListener {
    void onGameClicked(GameItem gameItem);
}
