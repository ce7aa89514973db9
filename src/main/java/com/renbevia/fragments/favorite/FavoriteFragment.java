/*
 * Holds the favourite games in a grid and, when the config's haveTournament flag is true, a child
 * tournament fragment behind a second tab. onUpdate rebuilds the game adapter and layout manager
 * from the stored favourites and asks the child to refresh. It runs from onCreateView, from page
 * updates, on configuration changes and when a screen opened from here closes. Game taps replace
 * the main container with game details and pass this fragment as the result listener.
 */
package com.renbevia.fragments.favorite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.renbevia.R;
import com.renbevia.adapters.GameRecyclerViewAdapter;
import com.renbevia.base.OnConfigurationChangeListener;
import com.renbevia.config.ConfigUtil;
import com.renbevia.enums.ResultListenerPath;
import com.renbevia.fragments.base.CasinoBaseFragment;
import com.renbevia.fragments.game_details.GameDetailsFragment;
import com.renbevia.fragments.listeners.OnFavoriteItemDeleteListener;
import com.renbevia.fragments.listeners.OnGameClickListener;
import com.renbevia.fragments.search.SearchFragment;
import com.renbevia.fragments.tournament.tournament_main.TournamentCasinoBaseFragment;
import com.renbevia.listeners.OnFragmentDetachListener;
import com.renbevia.listeners.OnFragmentResultListener;
import com.renbevia.models.games.GameItem;

import org.json.JSONException;

import java.util.Arrays;

/**
 * The Favourites tab: the favourite games in a grid, each removable, and with tournaments on, a
 * second tab of favourite tournaments. Search filters the shown tab by name (search types 2 and
 * 3). The lists are read again whenever the tab is shown or a screen opened from it closes.
 */
public final class FavoriteFragment extends CasinoBaseFragment implements OnGameClickListener, OnFavoriteItemDeleteListener,
        CasinoBaseFragment.OnPageUpdateListener, OnFragmentDetachListener, OnFragmentResultListener,
        OnConfigurationChangeListener {

    /**
     * Bundle key under which the tapped game is passed to GameDetailsFragment.
     */
    private static final String GAME_ITEM = "game_item";
    private TabLayout favoriteTabLayout;
    private View favoriteGamesLayout;
    private View favoriteTournamentsContainer;
    private RecyclerView favoriteRv;
    private TextView favoriteEmptyTv;
    private GameRecyclerViewAdapter adapter;

    public static FavoriteFragment newInstance() {
        return new FavoriteFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registered in onCreate, before any view exists, so onUpdate returns early while
        // favoriteRv is still null.
        setOnPageUpdateListener(this);
        addOnConfigurationChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        favoriteTabLayout = view.findViewById(R.id.favorite_tab_layout);
        favoriteGamesLayout = view.findViewById(R.id.favorite_games_layout);
        favoriteTournamentsContainer = view.findViewById(R.id.favorite_tournaments_container);
        favoriteRv = view.findViewById(R.id.favorite_rv);
        favoriteEmptyTv = view.findViewById(R.id.favorite_empty_tv);
        if (hasTournament()) {
            // The child manager restores its fragments after recreation, so adding only when the
            // container is empty avoids a second tournament list.
            if (getChildFragmentManager().findFragmentById(R.id.favorite_tournaments_container) == null) {
                getChildFragmentManager().beginTransaction()
                        .add(R.id.favorite_tournaments_container, TournamentCasinoBaseFragment.newInstance(true, null, 2))
                        .commit();
            }
            favoriteTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tab 0 shows the games grid, and any other tab shows the tournaments.
                    favoriteGamesLayout.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                    favoriteTournamentsContainer.setVisibility(tab.getPosition() == 0 ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        } else {
            // No tab listener is added in this branch, so the games layout is never switched away.
            favoriteTabLayout.setVisibility(View.GONE);
        }
        // favoriteRv is set by this point, so this call fills the grid at once.
        onUpdate();
        return view;
    }

    private boolean hasTournament() {
        try {
            // parseBoolean gives true only for "true" in any letter case, and null or any other
            // text gives false; a JSONException also yields false.
            return Boolean.parseBoolean(ConfigUtil.get("haveTournament"));
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public void onUpdate() {
        if (isNull(favoriteRv)) {
            return;
        }
        boolean isLandscape = isLandscapeOrientation();
        // A fresh adapter re-reads the stored favourites each time, so changes made on other
        // screens appear; landscape uses the _land key and portrait the _port key.
        adapter = new GameRecyclerViewAdapter(Arrays.asList(getFavoriteGames()),
                isLandscape ? "search_more_favorite_land" : "search_more_favorite_port", false, this, this);
        // The column count follows orientation: 5 in landscape, 2 in portrait.
        favoriteRv.setLayoutManager(new GridLayoutManager(getBetActivity(), isLandscape ? 5 : 2));
        favoriteRv.setAdapter(adapter);
        checkEmptyText();
        Fragment tournaments = getChildFragmentManager().findFragmentById(R.id.favorite_tournaments_container);
        // The child must be a CasinoBaseFragment with a page-update listener set, or the cast or
        // the call throws.
        if (tournaments != null) {
            ((CasinoBaseFragment) tournaments).getOnPageUpdateListener().onUpdate();
        }
    }

    private void checkEmptyText() {
        // Visible exactly when the adapter holds no games; it is checked after each rebuild and
        // after each delete.
        favoriteEmptyTv.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes menu items left by other fragments before this fragment's menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_favorite, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search_favorite) {
            // Tab 1 (tournaments) searches with type 3 and any other position with type 2; this
            // fragment receives the result.
            int searchType = favoriteTabLayout.getSelectedTabPosition() == 1 ? 3 : 2;
            addFragment(SearchFragment.newInstance(searchType, this), R.id.full_screen_container);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGameClicked(GameItem gameItem) {
        // This fragment is the result listener, so onFragmentResult runs when the details screen
        // reports back.
        GameDetailsFragment gameDetailsFragment = GameDetailsFragment.newInstance(this, ResultListenerPath.CASINO);
        Bundle bundle = new Bundle();
        bundle.putSerializable(GAME_ITEM, gameItem);
        gameDetailsFragment.setArguments(bundle);
        replaceFragment(gameDetailsFragment, R.id.main_container);
    }

    @Override
    public <T> void onFavoriteItemDeleteClicked(T object, int adapterPosition) {
        // Only game items are deleted through this grid, and any other type would throw
        // ClassCastException here.
        GameItem gameItem = (GameItem) object;
        removeGameItemFromFavorite(gameItem);
        // Removes the row in place at the given position instead of rebuilding the whole grid.
        adapter.removeItem(gameItem, adapterPosition);
        checkEmptyText();
    }

    @Override
    public void onFragmentDetached(String tag) {
        // A closed child screen is handled like a returned result, and the argument is ignored
        // there.
        onFragmentResult(null);
    }

    @Override
    public void onFragmentResult(Object object) {
        // Restores the menu, sets toolbar title 2 and shows the view pager, then rebuilds the
        // lists so that changes made in the closed screen appear.
        setHasOptionsMenu(true);
        setToolbarTitle(2);
        showViewPager(true);
        onUpdate();
    }

    @Override
    public void onConfigurationChanged(boolean isLandscape) {
        // The argument is not used, because onUpdate reads isLandscapeOrientation itself to choose
        // the key and the column count.
        onUpdate();
    }
}
