/*
 * Converts a from-to window into the start and count that RequestsManager.getGamesByFilter takes,
 * and leaves that call's other two filter arguments null.
 */
package com.renbevia.fragments.more_games.presenter;

import com.renbevia.utils.requests.RequestsManager;

import org.json.JSONException;

public final class MoreGamesInteractor implements IMoreGamesInteractor {

    /**
     * Asks for the games from position from up to, not including, position to.
     */
    @Override
    public void getLimitedGamesByFilter(RequestsManager.OnGameByFilterResponseListener listener, String categories,
                                        String providers, String locale, int from, int to) {
        try {
            // The count is to - from: from 20 and to 40 asks for 20 games starting at 20.
            RequestsManager.getGamesByFilter(listener, null, categories, providers, null, locale, from, to - from);
        } catch (JSONException e) {
            // A JSONException goes to the same listener's throwable callback, so callers see a
            // single failure path.
            listener.onGamesByFiltersThrowable(e);
        }
    }
}
