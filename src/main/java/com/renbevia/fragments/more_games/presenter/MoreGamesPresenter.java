/*
 * Loads a page of games matching the category and provider filters held in the shared
 * FilterManager, and passes each result to the view. getFilteredGamesByCategory joins the selected
 * filter sets into comma-separated strings and hands them to the interactor, registering this
 * presenter as the response listener. The interactor later calls onGamesByFiltersSuccess, which
 * forwards the item to the view's More Games adapter.
 */
package com.renbevia.fragments.more_games.presenter;

import android.app.Activity;

import com.renbevia.controllers.data.filter.FilterManager;
import com.renbevia.fragments.filter.enums.FilterPath;
import com.renbevia.models.games.BaseGameItem;
import com.renbevia.utils.requests.RequestsManager;
import com.renbevia.utils.string.StringUtil;

public final class MoreGamesPresenter implements IMoreGamesPresenter, RequestsManager.OnGameByFilterResponseListener {

    private IMoreGamesView iMoreGamesView;
    private IMoreGamesInteractor interactor;
    private String swarmlocale;

    public MoreGamesPresenter(IMoreGamesView iMoreGamesView, String swarmlocale) {
        this.iMoreGamesView = iMoreGamesView;
        this.swarmlocale = swarmlocale;
        // Each presenter owns its own interactor, created with the presenter.
        interactor = new MoreGamesInteractor();
    }

    @Override
    public void getFilteredGamesByCategory(Activity activity, boolean isMorePage, int offset) {
        String categories;
        String providers;
        FilterManager filterManager = FilterManager.getInstance();

        // isMorePage changes only where providers are read from: MORE_GAMES when true, CASINO when
        // false. Categories come from MORE_GAMES in both branches.
        if (isMorePage) {
            categories = StringUtil.concatStringSetListWithComma(filterManager.getSelectedCategories(FilterPath.MORE_GAMES));
            providers = StringUtil.concatStringSetListWithComma(filterManager.getSelectedProviders(FilterPath.MORE_GAMES));
        } else {
            categories = StringUtil.concatStringSetListWithComma(filterManager.getSelectedCategories(FilterPath.MORE_GAMES));
            providers = StringUtil.concatStringSetListWithComma(filterManager.getSelectedProviders(FilterPath.CASINO));
        }

        // The fifth and sixth arguments are offset and offset + 20, so an offset
        // of 40 asks for the range 40 to 60.
        interactor.getLimitedGamesByFilter(this, categories, providers, swarmlocale, offset, offset + 20);
    }

    @Override
    public void onGamesByFiltersSuccess(BaseGameItem baseGameItem) {
        // Hands the response item to the view, which adds it to its More Games adapter.
        iMoreGamesView.addGameModelToMoreGamesAdapter(baseGameItem);
    }

    @Override
    public void onGamesByFiltersError() {

    }

    @Override
    public void onGamesByFiltersThrowable(Throwable e) {

    }
}
