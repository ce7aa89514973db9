/*
 * Loads a category's filtered games from an offset, with isMorePage set by the caller.
 */
package com.renbevia.fragments.more_games.presenter;

import android.app.Activity;

public interface IMoreGamesPresenter {
    void getFilteredGamesByCategory(Activity activity, boolean isMorePage, int offset);
}
