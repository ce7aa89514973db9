package com.renbevia.fragments.listeners;

import com.renbevia.models.CasinoItem;

/**
 * Category row clicks: its "more" button, and its games.
 */
public interface OnItemClickListener extends OnGameClickListener {
    /**
     * Called with the category whose more button was tapped.
     */
    void onMoreClicked(CasinoItem casinoItem);
}
