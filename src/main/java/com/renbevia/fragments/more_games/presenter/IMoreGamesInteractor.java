/*
 * Requests games filtered by category and provider strings in a locale, between from and to, and
 * answers through the listener.
 */
package com.renbevia.fragments.more_games.presenter;

import com.renbevia.utils.requests.RequestsManager;

public interface IMoreGamesInteractor {
    void getLimitedGamesByFilter(RequestsManager.OnGameByFilterResponseListener listener, String categories,
                                 String providers, String locale, int from, int to);
}
