/*
 * Shows a grid of every game in one casino category. It starts with the games carried in the
 * CasinoItem argument and asks MoreGamesPresenter for more as the user scrolls. The grid has 5
 * columns in landscape and 2 in portrait, chosen in onCreateView and again on configuration
 * change. The filter menu opens FilterConteinerFragment and a game click opens
 * GameDetailsFragment. Both report back through onFragmentResult, which reloads the list only when
 * FilterManager says so. FilterManager is a shared singleton: this fragment registers its category
 * under MORE_GAMES and clears those selections on detach.
 */
package com.renbevia.fragments.more_games;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.R;
import com.renbevia.adapters.GameRecyclerViewAdapter;
import com.renbevia.base.OnConfigurationChangeListener;
import com.renbevia.controllers.data.filter.FilterManager;
import com.renbevia.enums.ActionBarTitleType;
import com.renbevia.enums.ResultListenerPath;
import com.renbevia.fragments.base.CasinoBaseFragment;
import com.renbevia.fragments.filter.FilterConteinerFragment;
import com.renbevia.fragments.filter.enums.FilterPath;
import com.renbevia.fragments.game_details.GameDetailsFragment;
import com.renbevia.fragments.listeners.OnGameClickListener;
import com.renbevia.fragments.more_games.presenter.IMoreGamesView;
import com.renbevia.fragments.more_games.presenter.MoreGamesPresenter;
import com.renbevia.listeners.OnFragmentDetachListener;
import com.renbevia.listeners.OnFragmentResultListener;
import com.renbevia.models.CasinoItem;
import com.renbevia.models.games.BaseGameItem;
import com.renbevia.models.games.GameItem;
import com.renbevia.utils.views.tools.EndlessScrollListener;

import java.util.List;

public final class MoreGamesFragment extends CasinoBaseFragment implements IMoreGamesView,
        OnGameClickListener, OnFragmentResultListener, OnConfigurationChangeListener {
    /**
     * Argument key for the serialized CasinoItem whose category and first games are shown.
     */
    private static final String CASINO_ITEM = "casino_item";
    /**
     * Stays null until onActivityCreated reads the arguments; the title, menu and result code
     * dereference it.
     */
    private CasinoItem casinoItem = null;
    /**
     * Key under which the clicked game is handed to GameDetailsFragment.
     */
    private static final String GAME_ITEM = "game_item";
    private MoreGamesPresenter presenter;
    private GridLayoutManager layoutManager;
    private GameRecyclerViewAdapter adapter;
    private RecyclerView moreGamesRv;
    /**
     * Passed to the adapter when it is created and again on rotation; holds one of two values set
     * by orientation.
     */
    private String gameItemType;
    private OnFragmentDetachListener onFragmentDetachListener;
    private FilterManager filterManager = FilterManager.getInstance();
    /**
     * Total game count reported by the last presenter response. It stays 0 until the first one, so
     * before then the scroll check adapter.getItemCount() < countGames cannot pass.
     */
    private int countGames = 0;

    public static MoreGamesFragment newInstance(CasinoItem casinoItem, OnFragmentDetachListener onFragmentDetachListener) {
        MoreGamesFragment fragment = new MoreGamesFragment();
        // With a null casinoItem no Bundle is attached, so onActivityCreated skips all loading.
        if (casinoItem != null) {
            Bundle args = new Bundle();
            args.putSerializable(CASINO_ITEM, casinoItem);
            fragment.setArguments(args);
        }
        fragment.setOnFragmentDetachListener(onFragmentDetachListener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registered here and removed again in onDetach.
        addOnConfigurationChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_games, container, false);
        initFindViews(view);
        // Kept across view recreation, so a presenter is built only for the first view.
        if (presenter == null) {
            presenter = new MoreGamesPresenter(this, getSwarmLocale());
        }
        // Must run before onActivityCreated, which hands layoutManager to the RecyclerView when it
        // creates the adapter.
        setConfiguration();
        return view;
    }

    private void initFindViews(View view) {
        moreGamesRv = view.findViewById(R.id.more_games_rv);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the view pager while this grid is shown; onDetach shows it again.
        hideViewPager(true);
        if (getArguments() != null) {
            casinoItem = (CasinoItem) getArguments().getSerializable(CASINO_ITEM);
            setMoreGamesFragmentTitle();
            // Registers this category as selected for the MORE_GAMES filter path.
            filterManager.addSelectedCategory(FilterPath.MORE_GAMES, casinoItem.getCategory().getId());
            addGamesToMoreGamesAdapter(casinoItem.getBaseGameItem().getGameItems());
            //request for more than 10 games
            if (chechGamesCount()) {
                // The argument already carries the first games, so a fetch is made only when the
                // category holds more than 10. For example, a count of "25" triggers getGames,
                // while "10" does not.
                getGames();
            }
        }
    }

    @Override
    public void onGameClicked(GameItem game) {
        // Passes this fragment as the result listener together with MORE_GAMES, so
        // onFragmentResult can tell a return from details apart from a filter result.
        GameDetailsFragment fragment = GameDetailsFragment.newInstance(this, ResultListenerPath.MORE_GAMES);
        Bundle args = new Bundle();
        args.putSerializable(GAME_ITEM, game);
        fragment.setArguments(args);
        // The grid is hidden while details are shown; onFragmentResult makes it visible again.
        moreGamesRv.setVisibility(View.INVISIBLE);
        addFragment(fragment, R.id.main_container);
    }

    /**
     * The adapter and the endless scroll listener are created only on the first non-empty list;
     * later calls just append. A null or empty list changes nothing.
     */
    private void addGamesToMoreGamesAdapter(List<GameItem> list) {
        if (list == null || list.isEmpty())
            return;

        if (adapter == null) {
            moreGamesRv.setLayoutManager(layoutManager);
            adapter = new GameRecyclerViewAdapter(gameItemType, false, this);
            moreGamesRv.setAdapter(adapter);
            moreGamesRv.addOnScrollListener(new EndlessScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    // Fetches only while fewer items are shown than the reported total. For
                    // example, 30 of 40 triggers a fetch, while 40 of 40 stops.
                    if (adapter.getItemCount() < countGames) {
                        getGames();
                    }
                }
            });
        }
        adapter.addItems(list);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_casino_more_games_fragment, menu);
        // Item 0 is hidden when hasFilter is false, that is, when CASINO providers are selected.
        if (!hasFilter()) {
            menu.getItem(0).setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            goBack();
            return true;
        }
        if (itemId == R.id.filter_more) {
            hideActionBar();
            moreGamesRv.setVisibility(View.GONE);
            // The current category is registered again and blocked, so the filter screen opens
            // with it chosen and it cannot be removed across providers.
            filterManager.addSelectedCategory(FilterPath.MORE_GAMES, casinoItem.getCategory().getId());
            //for block current category in all providers filter
            filterManager.setBlockedMoreCategory(casinoItem.getCategory().getId());
            FilterConteinerFragment fragment = FilterConteinerFragment.newInstance(FilterPath.MORE_GAMES, this);
            addFragment(fragment, R.id.full_screen_container);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        setMoreGamesFragmentTitle();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching undoes everything attach set up. It restores the pager, drops the listener,
        // clears the MORE_GAMES category and provider selections so the next instance starts
        // empty, and notifies the detach listener with null.
        setHasOptionsMenu(false);
        showViewPager(true);
        removeConfigurationChangeListener(this);
        //clear selected categories
        filterManager.clearSelectedCategories(FilterPath.MORE_GAMES);
        //clear selected aggregators
        filterManager.clearSelectedProviders(FilterPath.MORE_GAMES);
        if (!isNull(onFragmentDetachListener)) {
            onFragmentDetachListener.onFragmentDetached(null);
        }
    }

    /**
     * Presenter callback: it first stores the server's total (parsed from a string, so a
     * non-numeric value throws) and then appends the page.
     */
    @Override
    public void addGameModelToMoreGamesAdapter(BaseGameItem gameModel) {
        //get all games count
        countGames = Integer.parseInt(gameModel.getTotalCount());
        adapter.addItems(gameModel.getGameItems());
    }

    @Override
    public void onConfigurationChanged(boolean isLandscape) {
        //configuration changed
        if (isLandscape) {
            //set landscape
            layoutManager.setSpanCount(5);
            gameItemType = "search_more_favorite_land";
        } else {
            //set portrait
            layoutManager.setSpanCount(2);
            gameItemType = "search_more_favorite_port";
        }
        if (!isNull(moreGamesRv)) {
            // Tells the adapter the new item type and reattaches the layout manager so the grid
            // re-lays out with the new span count.
            adapter.notifyWhenRotateScreen(gameItemType);
            moreGamesRv.setLayoutManager(layoutManager);
        }
    }

    private void setConfiguration() {
        if (isLandscapeOrientation()) {
            layoutManager = new GridLayoutManager(getBetActivity(), 5);
            gameItemType = "search_more_favorite_land";
        } else {
            layoutManager = new GridLayoutManager(getBetActivity(), 2);
            gameItemType = "search_more_favorite_port";
        }
    }

    /**
     * Returns from both child screens land here. The data is compared by reference with
     * MORE_GAMES, and any other value is treated as a filter result. A filter result clears the
     * list, resets countGames and fetches again from an empty adapter.
     */
    @Override
    public void onFragmentResult(Object data) {
        setHasOptionsMenu(true);
        setToolbarTitle(ActionBarTitleType.TITLE, casinoItem.getCategory().getTitle());
        if (data != ResultListenerPath.MORE_GAMES) {
            //filter
            //check if must update list
            if (filterManager.mustUpdate(FilterPath.MORE_GAMES)) {
                adapter.clearItems();
                countGames = 0;
                getGames();
            }
        }
        //when came from details fragment

        if (!isNull(moreGamesRv)) {
            moreGamesRv.setVisibility(View.VISIBLE);
        }
    }

    private void setOnFragmentDetachListener(OnFragmentDetachListener onFragmentDetachListener) {
        this.onFragmentDetachListener = onFragmentDetachListener;
    }

    private boolean hasFilter() {
        // True when no CASINO providers are selected. It is sent to the presenter and also decides
        // whether the filter menu item shows.
        return filterManager.getSelectedProviders(FilterPath.CASINO).isEmpty();
    }

    private void getGames() {
        // Sends the current item count with each request: for example 0 after a filter reset, or
        // 20 when 20 games are already shown.
        presenter.getFilteredGamesByCategory(getBetActivity(), hasFilter(), adapter.getItemCount());
    }

    private void setMoreGamesFragmentTitle() {
        setToolbarTitle(ActionBarTitleType.TITLE, casinoItem.getCategory().getTitle());
    }

    private boolean chechGamesCount() {
        // 10 is the threshold above which onActivityCreated asks for more games. The count is
        // parsed from a string, so a non-numeric value throws NumberFormatException.
        return Integer.parseInt(casinoItem.getCategory().getGamesCount()) > 10;
    }

}
