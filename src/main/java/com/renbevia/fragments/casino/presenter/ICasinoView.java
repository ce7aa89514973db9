package com.renbevia.fragments.casino.presenter;

import com.renbevia.fragments.listeners.OnGameClickListener;
import com.renbevia.models.CasinoItem;
import com.renbevia.models.slider.SliderItem;

import java.util.List;

/**
 * A game fetched for a slide is opened through onGameClicked.
 */
public interface ICasinoView extends OnGameClickListener {

    void updateSliderGames(SliderItem sliderItem);

    /**
     * Turned back on whenever fetching a game for a slide does not open it.
     */
    void setClickableRecyclerView(boolean clickable);

    /**
     * Rows come in category order, only those with games; the list may be empty.
     */
    void setGamesByCategoryToAdapter(List<CasinoItem> categoryList);
}
