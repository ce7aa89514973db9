/*
 * Receives a loaded games result for the more-games list.
 */
package com.renbevia.fragments.more_games.presenter;

import com.renbevia.models.games.BaseGameItem;

public interface IMoreGamesView {
    void addGameModelToMoreGamesAdapter(BaseGameItem gameModel);
}
