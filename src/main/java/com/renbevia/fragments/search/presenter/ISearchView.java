/*
 * Receives the games found for one search page.
 */
package com.renbevia.fragments.search.presenter;

import com.renbevia.models.games.GameItem;

import java.util.List;

public interface ISearchView {
    void updateSearchGames(List<GameItem> items);
}
