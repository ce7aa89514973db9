/*
 * Host activity for the casino game screen. It runs fullscreen and shows a ViewPager of tab
 * fragments, built by the presenter and switched only through the bottom navigation. A dialog
 * container slides over the tabs, by animation or by dragging it with a finger. onCreate must find
 * the views before the presenter starts calling back. Then openLobby has the presenter build the
 * pages, drawViewPagerAdapter installs the adapter that every tab refresh depends on, and
 * setListeners wires tab selection. User data is copied from the launching intent. Balance pushes
 * from UserInformation update the cached user and the toolbar. Jackpot connection and subscription
 * go through the presenter, and after login or logout they are refreshed by unsubscribing and then
 * subscribing again.
 */
package com.renbevia;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.b.betcobasemodule.views.creator.SnackbarFactory;
import com.b.betcoutilsmodule.debug.log.LogUtils;
import com.b.betcoutilsmodule.prefs.PrefsUtils;
import com.renbevia.base.Backable;
import com.renbevia.base.BaseCasinoGameActivity;
import com.renbevia.base.OnNetworkStateChangeListener;
import com.renbevia.common.BalanceUpdateListener;
import com.renbevia.common.BonusBalanceUpdateListener;
import com.renbevia.common.UserCommonManager;
import com.renbevia.common.cashier.fragments.CashierFragment;
import com.renbevia.common.commonModel.UserCommonType;
import com.renbevia.common.registration.model.UserInformation;
import com.renbevia.config.ConfigManager;
import com.renbevia.config.ConfigUtil;
import com.renbevia.controllers.data.DataController;
import com.renbevia.enums.ActionBarTitleType;
import com.renbevia.fragments.cashier.CashierCasinoFragment;
import com.renbevia.fragments.web_view.WebViewFragment;
import com.renbevia.models.User;
import com.renbevia.presenter.IMainView;
import com.renbevia.presenter.MainPresenter;
import com.renbevia.utils.ActionBarUtils;
import com.renbevia.utils.Loader;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import org.json.JSONException;

public final class CasinoGameActivity extends BaseCasinoGameActivity implements IMainView, View.OnTouchListener, OnNetworkStateChangeListener, SnackbarFactory.SnackBarCallBack, BalanceUpdateListener, BonusBalanceUpdateListener {

    /**
     * Offset between the dialog container's top and the finger's raw Y, captured at ACTION_DOWN so
     * the panel follows the finger without jumping.
     */
    private float dY;
    private Toolbar toolbar;
    private Loader loadingView;
    private MainPresenter presenter;
    private ViewPager tabsViewPager;
    /**
     * Screen height in pixels. Half of it is the drag threshold that decides whether a released
     * panel opens or closes.
     */
    private int deviceHeight;
    private ConstraintLayout root;
    private FrameLayout dialogContainer;
    /**
     * Duration in milliseconds of the slide animations for the dialog panel.
     */
    public static final int DIALOG_PANEL_SWIPE_DURATION = 250;
    /**
     * Preference flag that survives recreate(). onActivityResult sets it, and the next onCreate
     * consumes it once and clears it.
     */
    public static final String MUST_RECREATE = "must_recreate";
    private BottomNavigationView bottomNavigationView;
    private BottomNavigationViewPagerAdapter bottomNavigationViewPagerAdapter;

    /**
     * True until the presenter reports otherwise. When false, the tournament page is absent and
     * menu orders after the first are shifted down by one.
     */
    private boolean hasTournament = true;
private static final int SHOW_LOADER_KEY = 1;
    private static final int HIDE_LOADER_KEY = 2;

    /**
     * Bound to the main looper, so showLoader/hideLoader can be called from any thread while the
     * Loader view is only touched on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_LOADER_KEY) {
                loadingView.start();
            } else if (msg.what == HIDE_LOADER_KEY) {
                loadingView.end();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_casino_game);
        hideSystemUI();
        initFindViews();

        setSupportActionBar(toolbar);
        setDisplaySizes();

        // Runs only after a recreate requested by onActivityResult. The flag is cleared at once so
        // a later normal start does not reconnect again.
        if (PrefsUtils.getBoolean(this, MUST_RECREATE)) {
            connectToSwarm();
            PrefsUtils.putValue(this, MUST_RECREATE, false);
        }

        toolbar.setClickable(true);
        setOnNetworkStateChangeListener(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_ic));
        }


        if (presenter == null) {
            presenter = new MainPresenter(this, this);
        }
        // The answer arrives through hasTournament(boolean), and setListeners reads that flag when
        // mapping menu orders to pages.
        presenter.hasTournament();


        // Registers this activity for the balance and bonus-balance pushes handled in
        // balanceUpdate and updateBonusBalance.
        UserInformation.getInstance().setBalanceUpdate(this);
        UserInformation.getInstance().setBonusBalanceUpdateListener(this);
        presenter.configureOpenAppInOneClick(this);
        setUserInfo();
        presenter.openLobby();
        presenter.connectToJackpot();
        presenter.getJackpotList();
        addSnackbarCallBack(this);

        configureBackground();

    }

    /**
     * If the background config cannot be parsed, the default of true is kept and the animated
     * background is used.
     */
    private void configureBackground() {
        boolean hasDefaultBackground = true;
        try {
            hasDefaultBackground = ConfigManager.getBackground().hasDefaultBackground;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (hasDefaultBackground) {
            defaultBackgroundAnimation();
        } else {
            defaultBackgroundColor();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateBottomNavigationTab(3);
    }

    /**
     * Sets immersive fullscreen flags. The listener puts them back whenever the FULLSCREEN bit is
     * cleared, for example when the user reveals the status bar.
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        final View decorView = getWindow().getDecorView();
        decorView
                .setOnSystemUiVisibilityChangeListener(visibility -> {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                });
    }

    private void initFindViews() {
        toolbar = findViewById(R.id.toolbar);

        loadingView = findViewById(R.id.loading_view);
        tabsViewPager = findViewById(R.id.tabs_view_pager);
        // Returning true consumes every touch, so the pages cannot be swiped and only the bottom
        // navigation changes them.
        tabsViewPager.setOnTouchListener((v, event) -> true);

        bottomNavigationView = findViewById(R.id.bottom_navigation_view);
        dialogContainer = findViewById(R.id.dialog_container);
        // The drag behaviour of the dialog panel is implemented in this activity's onTouch.
        dialogContainer.setOnTouchListener(this);
        root = findViewById(R.id.root);
    }

    /**
     * Only applies when a USER_TOKEN extra is present. USER_ID is parsed as a long, and a
     * non-numeric value throws NumberFormatException. Other string extras are stored as given,
     * even when null, and USER_VERIFY defaults to false.
     */
    private void setUserInfo() {
        Intent intent = getIntent();
        if (intent.getStringExtra("USER_TOKEN") != null) {
            User user = getCasinoUser();
            if (intent.getStringExtra("USER_ID") != null) {
                user.setUserId(Long.parseLong(intent.getStringExtra("USER_ID")));
            }
            user.setUserName(intent.getStringExtra("USER_NAME"));
            user.setUserAuthToken(intent.getStringExtra("USER_TOKEN"));
            user.setUserBalance(intent.getStringExtra("USER_BALANCE"));
            user.setUserBonusBalance(intent.getStringExtra("USER_BONUS_BALANCE"));
            user.setUserCurrency(intent.getStringExtra("USER_CURRENCY"));
            user.setVerified(intent.getBooleanExtra("USER_VERIFY", false));
        }
    }

    /**
     * Pixel sizes go to DataController, where hideDialogPanel reads the height as the off-screen
     * target. The same height is kept locally for the touch threshold.
     */
    private void setDisplaySizes() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        DataController.getInstance().setWidthPx(displayMetrics.widthPixels);
        DataController.getInstance().setHeightPx(displayMetrics.heightPixels);

        deviceHeight = displayMetrics.heightPixels;
    }

    private void setListeners() {
        // Menu order is the item's position. Without a tournament, every order above 0 is reduced
        // by one because that page is missing. For example, order 2 maps to page 1. Returning
        // false for an unknown item leaves it unselected.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            int itemId = item.getItemId();
            int order = item.getOrder();
            if (!hasTournament && order != 0) {
                order = order - 1;
            }
            if (itemId == R.id.action_casino) {
                tabsViewPager.setCurrentItem(order);
                return true;
            } else if (itemId == R.id.action_tournament) {
                tabsViewPager.setCurrentItem(order);
                return true;
            } else if (itemId == R.id.action_winners) {
                tabsViewPager.setCurrentItem(order);
                return true;
            } else if (itemId == R.id.action_cashier) {
                tabsViewPager.setCurrentItem(order);
                // The cashier page is additionally told to refresh whenever its tab is chosen.
                if(bottomNavigationViewPagerAdapter.getItem(order) instanceof CashierCasinoFragment) {
                    ((CashierCasinoFragment) bottomNavigationViewPagerAdapter.getItem(order)).onUpdate();
                }
                return true;
            } else if (itemId == R.id.action_favorites) {
                tabsViewPager.setCurrentItem(order);
                updateBottomNavigationTab(order);
                return true;
            }
            return false;
        });

    }

    /**
     * Needs the adapter created in drawViewPagerAdapter. The page is refreshed only if it has
     * registered an update listener.
     */
    private void updateBottomNavigationTab(int position) {
        if (bottomNavigationViewPagerAdapter.getItem(position).getOnPageUpdateListener() != null) {
            bottomNavigationViewPagerAdapter.getItem(position).getOnPageUpdateListener().onUpdate();
        }
    }

    @Override
    public void drawViewPagerAdapter(List<Fragment> fragments) {
        bottomNavigationViewPagerAdapter = new BottomNavigationViewPagerAdapter<Fragment>(getSupportFragmentManager(), fragments);
        // Keeping as many off-screen pages as there are fragments keeps every tab alive, so
        // switching tabs does not rebuild them.
        tabsViewPager.setOffscreenPageLimit(fragments.size());
        tabsViewPager.setAdapter(bottomNavigationViewPagerAdapter);
        // new Handler() uses the looper of the thread running this method. Page 3 is refreshed
        // once, 2000 ms later.
        new Handler().postDelayed(() -> updateBottomNavigationTab(3), 2000);
    }

    @Override
    public void hasTournament(boolean state) {
        hasTournament = state;
    }

    @Override
    public void openLobby() {
        // Posted to the UI thread because it touches views. The listener is set only after the
        // presenter has built the tabs.
        runOnUiThread(() -> {
            presenter.drawTabViewPager(getBaseContext(), bottomNavigationView);
            setListeners();
        });
    }

    /**
     * Order of checks: a back-stack fragment first, then returning to the first tab, then sending
     * a logged-in user's task to the background instead of finishing, and only for a guest the
     * default back plus finish.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        int backStackCount = fm.getBackStackEntryCount();
        if (backStackCount > 0) {
            // The top fragment is found only if it was added with a tag equal to its back-stack
            // entry name. Otherwise this is null, is not Backable, and the entry is simply popped.
            Fragment fragment = fm.findFragmentByTag(fm.getBackStackEntryAt(backStackCount - 1).getName());
            if (fragment instanceof Backable) {
                getOnBackPressedListener().onBackPressed();
            } else {
                goBack();
            }
        } else if (tabsViewPager.getCurrentItem() != 0) {
            tabsViewPager.setCurrentItem(0);
            bottomNavigationView.getMenu().getItem(0).setChecked(true);
        } else if (UserCommonManager.isUserLogeIn(this, UserCommonType.Casino)) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void goBack() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * A null tag does nothing. From the web view, the cashier opens full screen over it.
     * Otherwise, selecting the cashier tab goes through the navigation listener, which also
     * refreshes that page.
     */
    @Override
    public void onBalanceClickListener(String fragmentTag) {
        if (fragmentTag != null) {
            if (!isNull(fragmentTag) && fragmentTag.equals(WebViewFragment.class.getName())) {
                addFragment(CashierFragment.newInstance(true), R.id.full_screen_container);
            } else {
                bottomNavigationView.setSelectedItemId(R.id.action_cashier);
            }
        }
    }

    @Override
    public void hideActionBar() {
        buildEmptyTitleOnToolbar(false);
    }

    @Override
    public void setToolbarTitle(ActionBarTitleType titleType, String messageKey) {
        buildTitleOnToolbar(titleType, messageKey);
    }

    /**
     * Flag 0 clears the titles and hides the home button, and 1 clears them and shows the home
     * button. Any other value shows the balance when logged in. balanceUpdate passes 2 for this.
     */
    @Override
    public void setToolbarTitle(int flag) {
        runOnUiThread(() -> {
            if (flag == 0) {
                buildEmptyTitleOnToolbar(false);
            } else if (flag == 1) {
                buildEmptyTitleOnToolbar(true);
            } else {
                isUserLogininSetToolbarValue();
            }
        });
    }

    @Override
    public void showViewPager(boolean hasFragment) {
        if (hasFragment) {
            bottomNavigationView.setVisibility(View.VISIBLE);
        }
        tabsViewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewPager(boolean hasFragment) {
        if (hasFragment) {
            bottomNavigationView.setVisibility(View.GONE);
        }
        tabsViewPager.setVisibility(View.GONE);
    }

    /**
     * Alpha is reset to 1 at once, undoing any fade left by a drag. The pager is hidden by alpha
     * only after the slide finishes, and only in alpha mode.
     */
    @Override
    public void showDialogPanel() {
        dialogContainer.setVisibility(View.VISIBLE);
        dialogContainer.animate()
                .y(0)
                .withEndAction(() -> {
                    if (isWithAlphaAnimation()) {
                        tabsViewPager.setAlpha(0);
                    }
                })
                .setDuration(DIALOG_PANEL_SWIPE_DURATION).start();
        dialogContainer.setAlpha(1);
    }

    /**
     * Visibility is set first so the slide is seen. After the container reaches the bottom edge,
     * it is removed from layout, the close listener is told, and alpha mode is cleared for the
     * next dialog.
     */
    @Override
    public void hideDialogPanel() {
        dialogContainer.setVisibility(View.VISIBLE);
        dialogContainer.animate().y(DataController.getInstance().getHeightPx())
                .withEndAction(() -> {
                    if (isWithAlphaAnimation()) {
                        tabsViewPager.setAlpha(1);
                    }
                    dialogContainer.setVisibility(View.GONE);
                    if (getOnDialogContainerCloseLIstener() != null) {
                        getOnDialogContainerCloseLIstener().OnDialogPanelClosed();
                    }
                    setWithAlphaAnimation(false);
                }).setDuration(DIALOG_PANEL_SWIPE_DURATION).start();
    }

    @Override
    public void addFragmentAsDialog(Fragment fragment, boolean withAlpha) {
        super.addFragmentAsDialog(fragment, withAlpha);
        if (withAlpha) {
            tabsViewPager.setAlpha(0);
            tabsViewPager.setVisibility(View.VISIBLE);
        }
        showDialogPanel();
    }

    /**
     * Example with deviceHeight 2000 and the panel at 0: a down at rawY 300 gives dY -300. A move
     * to rawY 1100 puts the panel at 800, so slideFactor is 0.6, the panel alpha is 0.6 and the
     * pager alpha is 0.4. Releasing there gives 800 < 1000, so the panel snaps open. Releasing at
     * rawY 1400 gives 1100, so it closes. Moves that would put the top above 0 are ignored. Other
     * actions are not consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dY = v.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (event.getRawY() + dY < deviceHeight / 2.0F) {
                    showDialogPanel();
                } else {
                    hideDialogPanel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float targetY = event.getRawY() + dY;
                if (event.getRawY() + dY >= 0) {
                    float slideFactor = (deviceHeight - targetY) / deviceHeight;
                    dialogContainer.setAlpha(slideFactor);
                    if (isWithAlphaAnimation()) {
                        tabsViewPager.setAlpha(1 - slideFactor);
                    }
                    // A zero-duration animation moves the panel immediately and replaces any slide
                    // still running.
                    dialogContainer.animate().y(targetY).setDuration(0).start();
                }
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void addFragment(Fragment fragment, int container) {
        super.addFragment(fragment, container);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean state) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(state);
        }
    }

    @Override
    public void showLoader() {
        // Goes through the main-looper handler rather than touching the view directly, because
        // callers may be on background threads.
        handler.sendEmptyMessage(SHOW_LOADER_KEY);
    }

    @Override
    public void hideLoader() {
        handler.sendEmptyMessage(HIDE_LOADER_KEY);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets registered views adapt to the new orientation.
        notifyConfigurationStateToAll(isLandscapeOrientation());
    }

    @Override
    public void unSubscribeSuccessed() {
        // Completes the refresh begun by disconnectToJackpot: once the old subscription is gone, a
        // new one is made for the current login state.
        presenter.subscribeToJackpot();
    }

    @Override
    public void logOut(int tabIndex) {

        // The cleanup runs only when the logout callback fires, on the UI thread. tabIndex is
        // passed on as the toolbar flag of setToolbarTitle(int).
        UserCommonManager.logOut(this, () -> {
            runOnUiThread(() -> {
                DataController.getInstance().getTournamentManager().reset();

                updateFragmentsAfterLoginLogout();
                setToolbarTitle(tabIndex);
                User user = getCasinoUser();
                user.setUserAuthToken(null);
                user.setUserId(0L);
                user.setUserName(null);
                user.setUserBalance(null);
                user.setUserBonusBalance(null);
                user.setUserCurrency(null);
                // After the reset: the jackpots are subscribed again as a guest once unsubscribed.
                disconnectToJackpot();
                hideLoader();
                hideDialogPanel();
            });
        });
    }

    @Override
    public void onLoginSuccess() {
        // Refreshes the login-dependent tabs and starts the jackpot unsubscribe/resubscribe cycle
        // so jackpots follow the logged-in user.
        updateFragmentsAfterLoginLogout();
        disconnectToJackpot();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying must_update_key rebuilds the activity. The preference
        // makes the next onCreate reconnect.
        if (data != null && resultCode == RESULT_OK && data.getBooleanExtra("must_update_key", false)) {
            PrefsUtils.putValue(this, MUST_RECREATE, true);
            recreate();
        }
    }

    /**
     * Page 0 is always refreshed. With a tournament, pages 1 and 3 are also refreshed, and without
     * one only page 2, because the page indexes shift when the tournament page is absent.
     */
    private void updateFragmentsAfterLoginLogout() {
        updateBottomNavigationTab(0);
        if (hasTournament) {
            updateBottomNavigationTab(1);
            updateBottomNavigationTab(3);
        } else {
            updateBottomNavigationTab(2);
        }
    }

    /**
     * Each handled type is forwarded unchanged. Any other value leaves the toolbar as it is, and a
     * null type throws when switched on.
     */
    private void buildTitleOnToolbar(ActionBarTitleType titleType, String messageKey) {
        switch (titleType) {
            case TITLE:
                ActionBarUtils.setActionBarTitleAndColorAndSize(this, ActionBarTitleType.TITLE, messageKey);
                break;
            case TITLE_WITH_SUBTITLE:
                ActionBarUtils.setActionBarTitleAndColorAndSize(this, ActionBarTitleType.TITLE_WITH_SUBTITLE, messageKey);
                break;
            case SUBTITLE:
                ActionBarUtils.setActionBarTitleAndColorAndSize(this, ActionBarTitleType.SUBTITLE, messageKey);
                break;
        }
    }

    private void buildTitleAndSubTitleOnToolbar(String title, String subTitle) {
        ActionBarUtils.setActionBarTitleAndSubTitleColorsSizes(this, title, subTitle);
    }

    private void buildEmptyTitleOnToolbar(boolean isShowHomeButton) {
        ActionBarUtils.setActionBarEmptyTitlesAndHomeButtonState(this, isShowHomeButton);
    }

    /**
     * A logged-in user's balance becomes the title and the bonus balance the subtitle. A guest
     * gets empty titles with no home button.
     */
    private void isUserLogininSetToolbarValue() {
        if (UserCommonManager.isUserLogeIn(this, UserCommonType.Casino)) {
            User user = getCasinoUser();
            buildTitleAndSubTitleOnToolbar(user.getUserBalanceAndCurrency(), user.getUserBonusBalanceAndCurrency());
        } else {
            buildEmptyTitleOnToolbar(false);
        }
    }

    private void disconnectToJackpot() {
        presenter.unSubscribeToJackpot();
    }

    @Override
    public void onNetworkStateChange(boolean isAvailable) {
        // When the network comes back, the jackpot connection and subscription are restored. When
        // it is lost, a running loader is stopped so it does not spin indefinitely.
        if (isAvailable) {
            presenter.connectToJackpot();
            presenter.subscribeToJackpot();
        } else if (loadingView.isStarting()) {
            loadingView.end();

        }
    }

    @Override
    public void updateJackpot() {
        if (!isNull(getOnJackpotUpdateListener())) {
            if (getOnJackpotUpdateListener() != null) {
                getOnJackpotUpdateListener().onJackpotUpdated();
            }
        }
    }

    @Override
    public void onShown() {
        // INVISIBLE keeps the bar's layout space, so the rest of the screen does not shift while
        // the snackbar is shown.
        bottomNavigationView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDismissed() {
        bottomNavigationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void balanceUpdate(String betBalance, String cashBalance) {
        LogUtils.d("balanceUpdate: " + cashBalance + " betBalance: " + betBalance);
        try {
            // parseBoolean is true only for "true", ignoring case, so a missing or other value
            // uses the cash balance. A config parse error stores an empty balance.
            if (!Boolean.parseBoolean(ConfigUtil.get("haveMainBalance"))) {
                betBalance = cashBalance;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            betBalance = "";
        }

        getCasinoUser().setUserBalance(betBalance);
        // Flag 2 rebuilds the title from the balance just stored.
        setToolbarTitle(2);
        if (getOnBalanceUpdateListener() != null) {
            LogUtils.d("balanceUpdate: getOnBalanceUpdateListener.onBalanceUpdated(betBalance): " + betBalance);
            // Pushes arrive on the socket thread; the listeners update views.
            String balance = betBalance;
            runOnUiThread(() -> getOnBalanceUpdateListener().onBalanceUpdated(balance));
        } else {
            LogUtils.d("balanceUpdate: getOnBalanceUpdateListener isNull");
        }
    }

    @Override
    public void updateBonusBalance(double amount) {
        LogUtils.d("updateBonusBalance: " + amount);
        // The double is stored as its Java string form, so 5 becomes "5.0". The same text is
        // passed to the listener.
        getCasinoUser().setUserBonusBalance(String.valueOf(amount));
        if (getOnBonusBalanceUpdateListener() != null) {
            runOnUiThread(() -> getOnBonusBalanceUpdateListener().onBonusBalanceUpdated(String.valueOf(amount)));
        } else {
            LogUtils.d("updateBonusBalance: getOnBonusBalanceUpdateListener isNull");
        }
    }
}
