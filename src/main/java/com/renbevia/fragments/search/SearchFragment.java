/*
 * Runs a search screen in one of three modes chosen by searchType. Type 1 asks the presenter for
 * games page by page. Types 2 and 3 filter the user's favorite games or favorite tournaments in
 * memory. onCreateView builds the grid layout manager and the endless scroll listener before any
 * results arrive. The keyboard's search action starts a query, and results go to updateSearchGames
 * or updateSearchTournaments, which create the adapter on the first batch and append later
 * batches. Joining a tournament marks it in progress, and a main-looper handler marks it complete
 * when a message arrives from the tournament presenter.
 */
package com.renbevia.fragments.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.R;
import com.renbevia.adapters.GameRecyclerViewAdapter;
import com.renbevia.base.Backable;
import com.renbevia.base.OnConfigurationChangeListener;
import com.renbevia.common.UserCommonManager;
import com.renbevia.common.commonModel.UserCommonType;
import com.renbevia.controllers.data.DataController;
import com.renbevia.enums.ResultListenerPath;
import com.renbevia.fragments.base.CasinoBaseFragment;
import com.renbevia.fragments.game_details.GameDetailsFragment;
import com.renbevia.fragments.listeners.OnFavoriteItemDeleteListener;
import com.renbevia.fragments.listeners.OnGameClickListener;
import com.renbevia.fragments.search.presenter.ISearchView;
import com.renbevia.fragments.search.presenter.SearchPresenter;
import com.renbevia.fragments.tournament.base.TournamentBasePresenter;
import com.renbevia.fragments.tournament.tournament_main.adapters.TournamentMainAdapter;
import com.renbevia.fragments.tournament.tournament_main.listeners.OnMainTournamentClickListener;
import com.renbevia.fragments.tournament.tournament_more.TournamentMoreFragment;
import com.renbevia.listeners.OnFragmentDetachListener;
import com.renbevia.listeners.OnFragmentResultListener;
import com.renbevia.models.games.GameItem;
import com.renbevia.models.requests.tournament.ResultItem;
import com.renbevia.utils.InputMethodService;
import com.renbevia.utils.KeyboardUtils;
import com.renbevia.utils.views.RecyclerItemOffsetDecoration;
import com.renbevia.utils.views.circular_indicator_button.BetCoCircularIndicatorButton;
import com.renbevia.utils.views.tools.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchFragment extends CasinoBaseFragment implements ISearchView, OnGameClickListener, OnFavoriteItemDeleteListener, OnMainTournamentClickListener, Filterable,
        OnConfigurationChangeListener, OnFragmentResultListener, Backable {

    // constants
    private static final String KEY_GAME_ITEM = "game_item";
    // views
    private SearchView searchView;
    private ConstraintLayout root;
    private ImageView backSearch;
    private RecyclerView searchGamesRv;
    private TextView searchItemExistTv;
    // layout manager
    private GridLayoutManager layoutManager;
    // adapters
    private GameRecyclerViewAdapter adapterGames;
    private TournamentMainAdapter adapterTournaments;
    // presenters
    private SearchPresenter presenter;
    private TournamentBasePresenter tournamentPresenter;
    //listeners
    private OnFragmentDetachListener onFragmentDetachListener;
    private EndlessScrollListener endlessScrollListener;
    //other
    private String gameItemType;
    /**
     * Set only in newInstance. Value 1 selects paged game search, 2 the favorite-game filter and 3
     * the favorite-tournament filter.
     */
    private int searchType;
    /**
     * Grid span counts for landscape and portrait. onCreateView and onConfigurationChanged change
     * them to 2 and 1 for type 3.
     */
    private int landCountGames = 5;
    private int portCountGames = 2;

    /**
     * The last trimmed query that was submitted. loadNextData reuses it, so later pages keep the
     * same search text.
     */
    private String searchedText = "";

    /**
     * Bound to the main looper so that adapter updates from join results run on the UI thread. The
     * message bundle carries state_key to pick the action, arg_1 for the tournament id and arg_2
     * for the adapter position.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.getData().getInt("state_key")) {
                case 5:
                    int tournamentId = msg.getData().getInt("arg_1");
                    int adapterPosition = msg.getData().getInt("arg_2");
                    // The state is stored in the shared tournament manager. notifyItemChanged then
                    // makes the adapter rebind that row so it shows COMPLETE.
                    DataController.getInstance().getTournamentManager().setState(tournamentId, BetCoCircularIndicatorButton.State.COMPLETE);
                    adapterTournaments.notifyItemChanged(adapterPosition);
                    break;
                default:
                    // Any other state key falls back to the default Handler behaviour.
                    super.handleMessage(msg);
            }
        }
    };

    public static SearchFragment newInstance(int searchType, OnFragmentDetachListener onFragmentDetachListener) {
        SearchFragment fragment = new SearchFragment();
        fragment.searchType = searchType;
        fragment.onFragmentDetachListener = onFragmentDetachListener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view pager hidden here is shown again in onDetach.
        setHasOptionsMenu(true);
        hideActionBar();
        hideViewPager(true);
        addOnConfigurationChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every resume, not only when the fragment is created.
        setHasOptionsMenu(true);
        hideActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        initFindViews(view);
        // Presenters are created only when missing, so a recreated view reuses the existing ones.
        if (isNull(presenter)) {
            presenter = new SearchPresenter(this);
        }
        if (isNull(tournamentPresenter)) {
            tournamentPresenter = new TournamentBasePresenter();
        }
        // Tournament search uses 2 columns in landscape and 1 in portrait. Other types keep the
        // defaults of 5 and 2.
        if (searchType == 3) {
            landCountGames = 2;
            portCountGames = 1;
        }
        if (isLandscapeOrientation()) {
            layoutManager = new GridLayoutManager(getBetActivity(), landCountGames);
            // The orientation-specific item type is passed to the games adapter and later to
            // notifyWhenRotateScreen.
            gameItemType = "search_more_favorite_land";
        } else {
            layoutManager = new GridLayoutManager(getBetActivity(), portCountGames);
            gameItemType = "search_more_favorite_port";
        }

        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from switching to full-screen extract editing
        // in landscape.
        searchView.setImeOptions(searchView.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        initSearchView();
        // Must run after layoutManager is built, because the scroll listener is constructed with
        // it. It must also run before any results arrive, because the update methods attach
        // endlessScrollListener to the RecyclerView.
        setListeners();
        setOnBackPressedListener(this);

        backSearch.setOnClickListener((view1) -> {
            KeyboardUtils.hideKeyboard(Objects.requireNonNull(getActivity()));
            goBack();
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        showViewPager(true);
        InputMethodService.closeKeyboard(getBetActivity());
        // The detach listener is optional. When it is set, it is notified with null data.
        if (isNull(onFragmentDetachListener)) {
            return;
        }
        onFragmentDetachListener.onFragmentDetached(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every menu item, so the search screen shows no options.
        menu.clear();
    }

    @Override
    public void onGameClicked(GameItem gameItem) {
        // This fragment is passed as the result listener. root stays hidden while the details
        // cover main_container, and onFragmentResult shows it again.
        GameDetailsFragment detailsFragment = GameDetailsFragment.newInstance(this, ResultListenerPath.SEARCH);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_GAME_ITEM, gameItem);
        detailsFragment.setArguments(bundle);
        replaceFragment(detailsFragment, R.id.main_container);
        root.setVisibility(View.GONE);
    }

    private void initFindViews(View view) {
        searchView = view.findViewById(R.id.search_view);
        root = view.findViewById(R.id.root_search);
        backSearch = view.findViewById(R.id.back_search);
        searchGamesRv = view.findViewById(R.id.search_games_rv);
        searchItemExistTv = view.findViewById(R.id.search_item_exist_tv);
    }

    @Override
    public void updateSearchGames(List<GameItem> items) {
        // The first batch creates the adapter and wires up the RecyclerView, and later batches are
        // appended. If the RecyclerView is missing, no adapter is created and the next batch tries
        // again.
        if (adapterGames == null) {
            if (!isNull(searchGamesRv)) {
                if (searchType == 1) {
                    adapterGames = new GameRecyclerViewAdapter(items, gameItemType, false, this, null);
                } else {
                    adapterGames = new GameRecyclerViewAdapter(items, gameItemType, false, this, this);
                }

                searchGamesRv.addOnScrollListener(endlessScrollListener);
                searchGamesRv.setLayoutManager(layoutManager);
                searchGamesRv.setAdapter(adapterGames);
            }
        } else {
            adapterGames.addItems(items);
        }
        // Shows the empty-state text when the active adapter is null or has no items.
        checkEmptyText();
    }

    private void updateSearchTournaments(List<ResultItem> items) {
        if (adapterTournaments == null) {
            if (!isNull(searchGamesRv)) {
                searchGamesRv.setLayoutManager(layoutManager);
                // The offset decoration is added only when the adapter is first created. Adding it
                // once keeps the spacing from stacking on later batches.
                searchGamesRv.addItemDecoration(new RecyclerItemOffsetDecoration(getBetActivity(),
                        R.dimen.game_item_defoult_items_offset,
                        R.dimen.game_item_defoult_items_offset,
                        R.dimen.game_item_defoult_items_offset,
                        R.dimen.game_item_defoult_items_offset));
                searchGamesRv.addOnScrollListener(endlessScrollListener);
                adapterTournaments = new TournamentMainAdapter(items, this, this, this);
                searchGamesRv.setAdapter(adapterTournaments);
            }
        } else {
            adapterTournaments.addItems(items);
        }
        checkEmptyText();
    }

    private void setListeners() {
        // The page and total count supplied by the listener are ignored. The next offset comes
        // from the adapter's item count instead.
        endlessScrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadNextData();
            }
        };
    }

    /**
     * Only type 1 loads more pages. The offset is the current item count, so with 40 games shown
     * the next request starts at 40. adapterGames is non-null here, because the scroll listener is
     * attached only when that adapter is created.
     */
    private void loadNextData() {
        if (searchType == 1) {
            presenter.getSearchGames(getBetActivity(), adapterGames.getItemCount(), searchedText);
        }
    }

    private void initSearchView() {
        // Integer.MAX_VALUE lets the search view take all the width its parent allows.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getResources().getString(R.string.search_hint));

        EditText edSearchKey = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchView.setFocusable(true);
        searchView.setIconifiedByDefault(false);
        // Starting expanded rather than iconified shows the text field at once.
        searchView.setIconified(false);
        ImageView imgSearch = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
        // Zero-size layout params hide the magnifier icon without removing it from the layout.
        imgSearch.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

        View searchplate = searchView.findViewById(R.id.search_plate);
        // Resource 0 removes the search plate's background.
        searchplate.setBackgroundResource(0);

        ImageView searchClose = searchView.findViewById(R.id.search_close_btn);
        searchClose.setImageResource(R.drawable.menu_close_ic);
        searchClose.setOnClickListener((v) -> {
            // Clears and submits an empty query, then keeps the view expanded instead of
            // collapsing it to an icon.
            searchView.setQuery("", true);
            searchView.setIconified(false);
        });

        edSearchKey.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action runs a query and is consumed. Other actions return
            // false, so the default handling still applies.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchedText = edSearchKey.getText().toString().trim();

                // Blank or whitespace-only input is ignored, though the action is still consumed.
                if (searchedText.length() > 0) {
                    searchView.clearFocus();
                    switch (searchType) {
                        case 1:
                            // Type 1 clears the shown results and requests from offset 0. Types 2
                            // and 3 filter in memory instead.
                            clearAdapter();
                            presenter.getSearchGames(getBetActivity(), 0, searchedText);
                            break;
                        case 2:
                            getFilter().filter(searchedText);
                            break;
                        case 3:
                            getFilter().filter(searchedText);
                            break;
                    }
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. Matching is a case-insensitive substring test, so
        // the name "Poker" matches the query "OK". For type 1, neither switch has a case, so
        // results.values stays null and nothing is published.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String filterString = constraint.toString();
                FilterResults results = new FilterResults();

                switch (searchType) {
                    case 2:
                        List<GameItem> filterFavoriteGames = new ArrayList<>();
                        for (GameItem item : getFavoriteGames()) {
                            if (item.getName().toLowerCase().contains(filterString.toLowerCase())) {
                                filterFavoriteGames.add(item);
                            }
                        }
                        results.values = filterFavoriteGames;
                        break;
                    case 3:
                        List<ResultItem> filterFavoriteTournaments = new ArrayList<>();
                        for (ResultItem item : DataController.getInstance().getTournamentManager().getFavoriteValues(getBetActivity())) {
                            if (item.getName().toLowerCase().contains(filterString.toLowerCase())) {
                                filterFavoriteTournaments.add(item);
                            }
                        }
                        results.values = filterFavoriteTournaments;
                        break;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                switch (searchType) {
                    case 2:
                        clearAdapter();
                        // The adapter is cleared first, so addItems leaves only the matches. If no
                        // adapter exists yet, one is created from the match list.
                        updateSearchGames((ArrayList<GameItem>) results.values);
                        break;
                    case 3:
                        clearAdapter();
                        updateSearchTournaments((ArrayList<ResultItem>) results.values);
                        break;
                }
            }
        };
    }

    @Override
    public void onConfigurationChanged(boolean isLandscape) {
        // Span counts are recomputed from searchType before being applied to the new orientation.
        if (searchType == 3) {
            landCountGames = 2;
            portCountGames = 1;
        } else {
            landCountGames = 5;
            portCountGames = 2;
        }

        if (isLandscape) {
            layoutManager.setSpanCount(landCountGames);
            gameItemType = "search_more_favorite_land";
        } else {
            layoutManager.setSpanCount(portCountGames);
            gameItemType = "search_more_favorite_port";
        }
        // setSpanCount acts on the shared layout manager whatever the adapter is. The item-type
        // refresh and the layout reset run only when a games adapter exists, and type 3 skips the
        // refresh.
        if (!isNull(searchGamesRv) && !isNull(adapterGames)) {
            if (searchType != 3) {
                adapterGames.notifyWhenRotateScreen(gameItemType);
            }
            searchGamesRv.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void onFragmentResult(Object data) {
        // Restores the content hidden by onGameClicked and drops focus from the search field.
        root.setVisibility(View.VISIBLE);
        setDisplayHomeAsUpEnabled(false);
        searchView.clearFocus();
    }


    @Override
    public void onMoreClicked(ResultItem result, int adapterPosition, int tournamentId) {
        addFragment(TournamentMoreFragment.newInstance(result, adapterPosition, 3), R.id.full_screen_container);
    }

    @Override
    public void onJoinTournamentClicked(int tournamentId, int adapterPosition) {
        // For a logged-in user, the row is marked PROGRESS and redrawn before the join request is
        // sent. The handler later sets it to COMPLETE. Otherwise the user is sent to sign-in.
        if (UserCommonManager.isUserLogeIn(getBetActivity(), UserCommonType.Casino)) {
            DataController.getInstance().getTournamentManager().setState(tournamentId, BetCoCircularIndicatorButton.State.PROGRESS);
            adapterTournaments.notifyItemChanged(adapterPosition);
            tournamentPresenter.joinTournament(getBetActivity(), handler, tournamentId, adapterPosition);
        } else {
            signIn(getActivity(), true);
        }
    }

    @Override
    public <T> void onFavoriteItemDeleteClicked(T object, int adapterPosition) {
        // The object may be a game or a tournament. The first block handles a GameItem and the
        // second a ResultItem. Whichever cast fails is skipped.
        try {
            GameItem gameItem = (GameItem) object;
            removeGameItemFromFavorite(gameItem);
            adapterGames.removeItem(gameItem, adapterPosition);
        } catch (ClassCastException ignored) {
        }
        try {
            ResultItem resultItem = (ResultItem) object;
            removeTournamentItemFromFavorite(resultItem);
            adapterTournaments.removeItem(resultItem, adapterPosition);
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(Objects.requireNonNull(getActivity()));
        goBack();
    }

    /**
     * Tournament search checks the tournaments adapter, and every other type checks the games
     * adapter.
     */
    private void checkEmptyText() {
        if (searchType == 3) {
            checkAdapterItems(adapterTournaments);
        } else {
            checkAdapterItems(adapterGames);
        }
    }

    private void checkAdapterItems(RecyclerView.Adapter adapter) {
        if (isNull(adapter)) {
            searchItemExistTv.setVisibility(View.VISIBLE);
        } else if (adapter.getItemCount() == 0) {
            searchItemExistTv.setVisibility(View.VISIBLE);
        } else {
            searchItemExistTv.setVisibility(View.GONE);
        }
    }

    private void clearAdapter() {
        // The tournaments adapter is cleared only in type 3. The games adapter is cleared whenever
        // it exists and has items.
        if (searchType == 3 && adapterTournaments != null && adapterTournaments.getItemCount() != 0) {
            adapterTournaments.clearItems();
        }
        if (!isNull(adapterGames) && adapterGames.getItemCount() != 0) {
            adapterGames.clearItems();
        }
    }
}
