/*
 * Shows the casino home screen as one vertical list whose rows are built by
 * MainRecyclerViewAdapter. The data comes from CasinoPresenter, which calls back through the
 * ICasinoView methods (updateSliderGames, setGamesByCategoryToAdapter). Taps on slider games,
 * games, "more" links, jackpots and menu items open other fragments and pass this fragment in as
 * their listener. Those fragments report back through onFragmentResult or onFragmentDetached,
 * which restore the menu, title, view pager and slider auto-scroll. The slider timer is paused
 * while another screen covers the list or a finger is on the slider, and it resumes on release or
 * return. Jackpot updates pass through a main-looper Handler before the jackpot row is refreshed.
 */
package com.renbevia.fragments.casino;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.R;
import com.renbevia.base.Backable;
import com.renbevia.base.OnConfigurationChangeListener;
import com.renbevia.controllers.data.filter.FilterManager;
import com.renbevia.enums.ActionBarTitleType;
import com.renbevia.enums.ResultListenerPath;
import com.renbevia.fragments.account.AccountFragment;
import com.renbevia.fragments.base.CasinoBaseFragment;
import com.renbevia.fragments.casino.adapters.MainRecyclerViewAdapter;
import com.renbevia.fragments.casino.presenter.CasinoPresenter;
import com.renbevia.fragments.casino.presenter.ICasinoView;
import com.renbevia.fragments.filter.FilterConteinerFragment;
import com.renbevia.fragments.filter.enums.FilterPath;
import com.renbevia.fragments.game_details.GameDetailsFragment;
import com.renbevia.fragments.jackpot.JackpotContainerFragment;
import com.renbevia.fragments.jackpot.listener.OnJackpotClickListener;
import com.renbevia.fragments.listeners.OnItemClickListener;
import com.renbevia.fragments.listeners.OnSliderGameClickListener;
import com.renbevia.fragments.more_games.MoreGamesFragment;
import com.renbevia.fragments.search.SearchFragment;
import com.renbevia.listeners.OnFragmentDetachListener;
import com.renbevia.listeners.OnFragmentResultListener;
import com.renbevia.models.CasinoItem;
import com.renbevia.models.games.GameItem;
import com.renbevia.models.slider.SliderItem;
import com.renbevia.utils.HandlerMessageUtils;

import java.util.List;

public final class CasinoFragment extends CasinoBaseFragment implements OnItemClickListener, OnSliderGameClickListener,
        View.OnTouchListener, OnConfigurationChangeListener,
        CasinoBaseFragment.OnJackpotUpdateListener, Backable,
        ICasinoView, OnFragmentDetachListener, OnJackpotClickListener, CasinoBaseFragment.OnBalanceUpdateListener,
        CasinoBaseFragment.OnBonusBalanceUpdateListener, OnFragmentResultListener {

    /**
     * Key under which the tapped GameItem is put into the GameDetailsFragment arguments.
     */
    private static final String GAME_ITEM = "game_item";
    private RecyclerView mainRecyclerView;
    private MainRecyclerViewAdapter mainRecyclerViewAdapter;
    private CasinoPresenter presenter;
    /**
     * Bound to the main looper, so messages posted from onJackpotUpdated touch the adapter on the
     * UI thread whatever thread the update arrives on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only messages whose data carries state_key 2 refresh the jackpot row; every other
            // message goes to the default Handler handling.
            if (msg.getData().getInt("state_key") == 2) {
                mainRecyclerViewAdapter.updateJackpotItems();
            } else {
                super.handleMessage(msg);
            }
        }
    };

    /**
     * A public no-argument constructor lets the framework recreate the fragment; callers use
     * newInstance.
     */
    public CasinoFragment() {
    }

    public static CasinoFragment newInstance() {
        return new CasinoFragment();
    }

    @Override
    public void onResume() {
        // The menu, title and jackpot listener are set again on every resume, as
        // resetPageStateAfterBack does after a child screen returns.
        super.onResume();
        setHasOptionsMenu(true);
        setToolbarTitle(2);
        setOnJackpotUpdateListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setToolbarTitle(2);
        addOnConfigurationChangeListener(this);
        setOnJackpotUpdateListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_casino, container, false);
        mainRecyclerView = view.findViewById(R.id.casino_main_rv);
        setOnBackPressedListener(this);
        // The presenter outlives view recreation, so it is built only once, while both data
        // requests run again each time the view is built.
        if (presenter == null) {
            presenter = new CasinoPresenter(getBetActivity(), this, getSwarmLocale());
        }
        presenter.getSliderGames();
        presenter.getOptions(getUser().getUserId());
        // A new adapter replaces the previous one on every view creation; the old adapter's slider
        // timer is cancelled in onDestroyView.
        drawMainAdapter();
        return view;
    }

    private void drawMainAdapter() {
        // This fragment fills all five roles: touch listener, slider-game click, item ("more")
        // click, game click and jackpot click.
        mainRecyclerViewAdapter = new MainRecyclerViewAdapter(this, this, this, this, this);
        mainRecyclerView.setLayoutManager(new LinearLayoutManager(getBetActivity(), LinearLayoutManager.VERTICAL, false));
        mainRecyclerView.setHasFixedSize(true);
        mainRecyclerView.setAdapter(mainRecyclerViewAdapter);
    }

    @Override
    public void updateSliderGames(SliderItem sliderItem) {
        mainRecyclerViewAdapter.updateSlider(sliderItem);
    }

    @Override
    public void setClickableRecyclerView(boolean clickable) {
        mainRecyclerView.setEnabled(clickable);
    }

    @Override
    public void setGamesByCategoryToAdapter(List<CasinoItem> categoryList) {
        mainRecyclerViewAdapter.updateCategoryGames(categoryList);
        // Hides the loader, such as the one shown in updateCategoriesAfterFiltering when the full
        // category list is fetched again.
        hideLoader();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the slider timer so it does not keep driving a slider whose view is gone.
        mainRecyclerViewAdapter.cancelSliderTick();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with addOnConfigurationChangeListener in onCreate.
        removeConfigurationChangeListener(this);
    }

    @Override
    public void onBackPressed() {
        finishBetActivity();
    }

    @Override
    public void onSliderGameClicked(String gameId) {
        // Blocks further taps on the list while presenter.getGame loads the game; onFragmentResult
        // enables it again.
        setClickableRecyclerView(false);
        presenter.getGame(gameId);
    }

    @Override
    public void onMoreClicked(CasinoItem casinoItem) {
        addFragment(MoreGamesFragment.newInstance(casinoItem, this), R.id.main_container);
        // The list is now covered, so auto-scrolling stops until resetPageStateAfterBack resumes
        // it.
        mainRecyclerViewAdapter.pauseSliderTick();
    }

    @Override
    public void onGameClicked(GameItem gameItem) {
        GameDetailsFragment gameDetailsFragment = GameDetailsFragment.newInstance(this, ResultListenerPath.CASINO);
        Bundle bundle = new Bundle();
        bundle.putSerializable(GAME_ITEM, gameItem);
        gameDetailsFragment.setArguments(bundle);
        replaceFragment(gameDetailsFragment, R.id.main_container);
        mainRecyclerViewAdapter.pauseSliderTick();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first means only this fragment's menu items are shown after inflation.
        menu.clear();
        inflater.inflate(R.menu.menu_casino_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.filter_casino) {
            addFragment(FilterConteinerFragment.newInstance(FilterPath.CASINO, this), R.id.full_screen_container);
        } else if (itemId == R.id.search) {
            addFragment(SearchFragment.newInstance(1, this), R.id.full_screen_container);
        } else if (itemId == R.id.user) {
            // The account screen opens as a dialog with the action bar and view pager hidden;
            // resetPageStateAfterBack shows the view pager again when it closes.
            hideActionBar();
            hideViewPager(true);
            addFragmentAsDialog(AccountFragment.newInstance(this), true);
        }
        // Always returns the base class result, whether or not one of the items above matched.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onJackpotClicked(int position) {
        addFragment(JackpotContainerFragment.newInstance(position, 1, this), R.id.full_screen_container);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN and MOVE pause the slider and UP and CANCEL resume it, so the slider never advances
        // under a finger; other actions change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mainRecyclerViewAdapter.pauseSliderTick();
                break;
            case MotionEvent.ACTION_UP:
                mainRecyclerViewAdapter.resumeSliderTick();
                break;
            case MotionEvent.ACTION_MOVE:
                mainRecyclerViewAdapter.pauseSliderTick();
                break;
            case MotionEvent.ACTION_CANCEL:
                mainRecyclerViewAdapter.resumeSliderTick();
                break;
        }
        // The activity's result is returned, and if it is true the slider list's own touch
        // handling does not receive the event.
        return super.getBetActivity().onTouchEvent(event);
    }

    @Override
    public void onBalanceUpdated(String balance) {
        setToolbarTitle(ActionBarTitleType.TITLE, balance);
    }

    @Override
    public void onBonusBalanceUpdated(String bonusBalance) {
        setToolbarTitle(ActionBarTitleType.SUBTITLE, bonusBalance);
    }

    @Override
    public void onFragmentResult(Object object) {
        // Every returning screen restores the shared page state, but only a CASINO result
        // re-registers the jackpot listener. Only CASINO_FILTER reloads the categories; enum
        // constants are singletons, so == is enough.
        resetPageStateAfterBack();
        if (object == ResultListenerPath.CASINO) {
            setOnJackpotUpdateListener(this);
        }
        setClickableRecyclerView(true);
        if (object == ResultListenerPath.CASINO_FILTER) {
            updateCategoriesAfterFiltering();
        }
        // Rebinds the slider row, which, when slider data with widgets exists, builds a new layout
        // manager and tick listener in the adapter.
        mainRecyclerViewAdapter.notifyItemChanged(0);
    }

    @Override
    public void onFragmentDetached(String tag) {
        resetPageStateAfterBack();
        setOnJackpotUpdateListener(this);
    }

    @Override
    public void onConfigurationChanged(boolean isLandscape) {
        // Passes a tick value chosen by orientation to the slider timer; nothing happens until the
        // slider row has been bound with data.
        if (!isLandscape) {
            mainRecyclerViewAdapter.onTickSliderTick(0);
        } else {
            mainRecyclerViewAdapter.onTickSliderTick(-2);
        }
    }

    private void updateCategoriesAfterFiltering() {
        // A null result changes nothing. An empty list fetches all categories again and shows the
        // loader until setGamesByCategoryToAdapter hides it. A non-empty list is shown directly.
        List<CasinoItem> categoryList = FilterManager.getInstance().getUpdateFiltering(FilterPath.CASINO);
        if (categoryList != null) {
            if (categoryList.isEmpty()) {
                presenter.getGamesByCategory(getBetActivity(), false);
                showLoader();
            } else {
                mainRecyclerViewAdapter.updateCategoryGames(categoryList);
            }
        }
    }

    /**
     * Runs whenever a child screen closes, undoing the menu, title, view pager and slider pauses
     * applied when it opened.
     */
    private void resetPageStateAfterBack() {
        setHasOptionsMenu(true);
        setToolbarTitle(2);
        showViewPager(true);
        mainRecyclerViewAdapter.resumeSliderTick();
    }

    @Override
    public void onJackpotUpdated() {
        // Posts to the main-looper handler instead of touching the adapter from the caller's
        // thread.
        handler.sendMessage(HandlerMessageUtils.createMessage(true, 2));
    }
}
