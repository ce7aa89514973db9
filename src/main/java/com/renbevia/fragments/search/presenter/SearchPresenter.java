/*
 * Sends the searched text with a page window to RequestsManager.getGamesByFilter and passes each
 * returned game list to ISearchView; error callbacks do nothing.
 */
package com.renbevia.fragments.search.presenter;

import android.app.Activity;

import com.renbevia.base.BasePresenter;
import com.renbevia.models.games.BaseGameItem;
import com.renbevia.utils.requests.RequestsManager;

import org.json.JSONException;

/**
 * Finds games whose name contains the searched text, one page at a time.
 */
public final class SearchPresenter extends BasePresenter implements RequestsManager.OnGameByFilterResponseListener {

    private static final int PAGE_SIZE = 20;
    private ISearchView iSearchView;

    public SearchPresenter(ISearchView iSearchView) {
        this.iSearchView = iSearchView;
    }

    public void getSearchGames(Activity activity, int offset, String text) {
        // With no connection nothing is requested and the view gets no callback.
        if (isConnected(activity)) {
            try {
                // The offset is where the page starts, so offset 40 with PAGE_SIZE 20 asks for the
                // games at positions 40 to 59.
                RequestsManager.getGamesByFilter(this, null, null, null, text, null, offset, PAGE_SIZE);
            } catch (JSONException e) {
                // A JSON failure is only logged, and the view is not told.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGamesByFiltersSuccess(BaseGameItem baseGameItem) {
        // A response without a game list leaves the view's current results unchanged.
        if (baseGameItem.getGameItems() != null) {
            iSearchView.updateSearchGames(baseGameItem.getGameItems());
        }
    }

    @Override
    public void onGamesByFiltersError() {
    }

    @Override
    public void onGamesByFiltersThrowable(Throwable e) {
    }
}
