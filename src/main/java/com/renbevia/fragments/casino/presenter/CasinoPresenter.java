/*
 * Sends the slider, options and per-category game requests through RequestsManager and pushes the
 * results to the view. A successful options response is stored in DataController and then starts a
 * full, unfiltered category load, whose result also replaces DataController's casino item list. A
 * category load fires one request per category and joins them through a shared counter, so the
 * view receives one list, in category order, once every request has answered.
 */
package com.renbevia.fragments.casino.presenter;

import android.app.Activity;

import com.renbevia.base.BasePresenter;
import com.renbevia.controllers.data.DataController;
import com.renbevia.controllers.data.filter.FilterManager;
import com.renbevia.fragments.filter.enums.FilterPath;
import com.renbevia.models.CasinoItem;
import com.renbevia.models.games.BaseGameItem;
import com.renbevia.models.options.Category;
import com.renbevia.models.options.Options;
import com.renbevia.models.slider.SliderItem;
import com.renbevia.utils.requests.RequestsManager;
import com.renbevia.utils.string.StringUtil;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Loads the lobby: the slider, the options (categories and providers) and a first page of games
 * for each category.
 */
public final class CasinoPresenter extends BasePresenter implements RequestsManager.OnSliderListener,
        RequestsManager.OnOptionsListener {

    /**
     * Passed after 0 as the last argument of each category request; getGame passes 1 in that place
     * to fetch a single game.
     */
    private static final int CATEGORY_GAMES_COUNT = 10;
    private Activity activity;
    private ICasinoView iCasinoView;
    private String swarmLocale;

    public CasinoPresenter(Activity activity, ICasinoView iCasinoView, String swarmLocale) {
        this.activity = activity;
        this.iCasinoView = iCasinoView;
        this.swarmLocale = swarmLocale;
    }

    public void getSliderGames() {
        try {
            RequestsManager.getSlider(this, swarmLocale);
        } catch (JSONException e) {
            // A request that fails to build is only logged, and no view method is called;
            // getOptions handles this the same way.
            e.printStackTrace();
        }
    }

    public void getOptions(long userId) {
        try {
            RequestsManager.getOptions(this, userId, swarmLocale);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one game and opens it; the list is clickable again when the game cannot be had.
     */
    public void getGame(String gameId) {
        try {
            RequestsManager.getGamesByFilter(new RequestsManager.OnGameByFilterResponseListener() {
                @Override
                public void onGamesByFiltersSuccess(BaseGameItem baseGameItem) {
                    // A missing or empty list makes the list clickable again, since there is no
                    // game to open; otherwise only the first game is opened.
                    if (baseGameItem.getGameItems() != null && !baseGameItem.getGameItems().isEmpty()) {
                        iCasinoView.onGameClicked(baseGameItem.getGameItems().get(0));
                    } else {
                        iCasinoView.setClickableRecyclerView(true);
                    }
                }

                @Override
                public void onGamesByFiltersError() {
                    // Each failure path makes the view's list clickable again.
                    iCasinoView.setClickableRecyclerView(true);
                }

                @Override
                public void onGamesByFiltersThrowable(Throwable e) {
                    iCasinoView.setClickableRecyclerView(true);
                }
            }, gameId, null, null, null, swarmLocale, 0, 1);
        } catch (JSONException e) {
            iCasinoView.setClickableRecyclerView(true);
        }
    }

    /**
     * isFullList loads every category unfiltered and keeps the rows as the lobby's full list;
     * otherwise the rows follow the categories and providers selected in the casino filter.
     * Categories left with no games are dropped.
     */
    public void getGamesByCategory(Activity activity, boolean isFullList) {
        // When isConnected is false, nothing is sent and the view is not called.
        if (!isConnected(activity)) {
            return;
        }
        FilterManager filterManager = FilterManager.getInstance();
        Set<String> selectedCategories = filterManager.getSelectedCategories(FilterPath.CASINO);
        List<Category> categories = new ArrayList<>();
        for (Category category : DataController.getInstance().getCategoryList()) {
            // An empty selection means no category filter; for example, a selection of {"7"} keeps
            // only the category whose id is "7".
            if (isFullList || selectedCategories.isEmpty() || selectedCategories.contains(category.getId())) {
                categories.add(category);
            }
        }
        // Null means no provider filter for the full list; otherwise the selected providers are
        // joined with commas.
        String providers = isFullList ? null
                : StringUtil.concatStringSetListWithComma(filterManager.getSelectedProviders(FilterPath.CASINO));
        // Result slots are indexed by category position, so the final list keeps category order
        // whatever order the responses arrive in.
        CasinoItem[] casinoItems = new CasinoItem[categories.size()];
        // A one-element array, so the anonymous listeners can decrement a shared count that starts
        // at the number of requests.
        int[] left = {categories.size()};
        // With no categories no request is sent, so the view gets an empty list here and
        // DataController is left unchanged.
        if (categories.isEmpty()) {
            iCasinoView.setGamesByCategoryToAdapter(new ArrayList<>());
        }
        for (int i = 0; i < categories.size(); i++) {
            final int index = i;
            RequestsManager.OnGameByFilterResponseListener listener = new RequestsManager.OnGameByFilterResponseListener() {
                @Override
                public void onGamesByFiltersSuccess(BaseGameItem baseGameItem) {
                    if (baseGameItem.getGameItems() != null && !baseGameItem.getGameItems().isEmpty()) {
                        // A category with no games leaves its slot null and is dropped at the end.
                        casinoItems[index] = new CasinoItem(categories.get(index), baseGameItem);
                    }
                    onResponse();
                }

                @Override
                public void onGamesByFiltersError() {
                    onResponse();
                }

                @Override
                public void onGamesByFiltersThrowable(Throwable e) {
                    onResponse();
                }

                private void onResponse() {
                    // Only the last response to arrive builds the list; for example, with 3
                    // categories the count goes 2, 1, 0, and only the third call goes on.
                    if (--left[0] > 0) {
                        return;
                    }
                    List<CasinoItem> casinoItemList = new ArrayList<>();
                    for (CasinoItem casinoItem : casinoItems) {
                        if (casinoItem != null) {
                            casinoItemList.add(casinoItem);
                        }
                    }
                    if (isFullList) {
                        // Only the unfiltered load replaces the shared list, so a filtered load
                        // never overwrites it.
                        DataController.getInstance().setCasinoItemList(casinoItemList);
                    }
                    iCasinoView.setGamesByCategoryToAdapter(casinoItemList);
                }
            };
            try {
                RequestsManager.getGamesByFilter(listener, null, categories.get(i).getId(), providers, null,
                        swarmLocale, 0, CATEGORY_GAMES_COUNT);
            } catch (JSONException e) {
                // A request that fails to build still counts as answered, so the final list is
                // still delivered once the other requests answer.
                listener.onGamesByFiltersThrowable(e);
            }
        }
    }

    @Override
    public void onSliderSuccess(SliderItem sliderItem) {
        iCasinoView.updateSliderGames(sliderItem);
    }

    /**
     * Slider errors and failures are ignored, and no view method is called.
     */
    @Override
    public void onSliderError() {
    }

    @Override
    public void onSliderFailure(Throwable t) {
    }

    @Override
    public void onOptionsSuccess(Options options) {
        DataController.getInstance().setOptions(options);
        // The options are stored first because the category load reads its categories from
        // DataController.
        getGamesByCategory(activity, true);
    }

    @Override
    public void onOptionsError() {
    }

    @Override
    public void onOptionsFailure(Throwable t) {
    }
}
