/*
 * Shows the account panel: the signed-in user's name, id and balances at the top, with a menu list
 * below that AccountPresenter builds and AccountRecyclerAdapter shows. The fragment is both the
 * presenter's view and the adapter's click listener, so menu taps come back here as log in, log
 * out, settings, our-apps or no-internet calls. Balance changes arrive through base-fragment
 * listeners registered in onCreate. Pressing back hides the dialog panel, and the panel's close
 * callback navigates back.
 */
package com.renbevia.fragments.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.R;
import com.renbevia.base.Backable;
import com.renbevia.common.UserCommonManager;
import com.renbevia.common.commonModel.UserCommonType;
import com.renbevia.fragments.account.adapter.AccountRecyclerAdapter;
import com.renbevia.fragments.account.listeners.OnAccountItemClickListener;
import com.renbevia.fragments.account.model.AccountMenuItem;
import com.renbevia.fragments.account.presenter.AccountPresenter;
import com.renbevia.fragments.account.presenter.IAccountView;
import com.renbevia.fragments.base.CasinoBaseFragment;
import com.renbevia.listeners.OnFragmentDetachListener;
import com.renbevia.seettings.SettingsCasinoActivity;
import com.renbevia.seettings.manager.SettingsManager;

import java.util.List;

public class AccountFragment extends CasinoBaseFragment implements CasinoBaseFragment.OnDialogContainerCloseListener, Backable, CasinoBaseFragment.OnBalanceUpdateListener, CasinoBaseFragment.OnBonusBalanceUpdateListener, IAccountView, OnAccountItemClickListener {

    private RecyclerView accountMenuRv;
    private TextView accountName;
    private TextView accountId;
    private TextView accountBalance;
    private ImageView accountClose;
    private ImageView accountImage;
    private TextView accountBonusBalance;
    /**
     * Set only by newInstance; a fragment built through the empty constructor has it null, which
     * onDetach checks for.
     */
    private OnFragmentDetachListener onFragmentDetachListener;
    private AccountPresenter presenter;
    /**
     * Request code for the settings screen started from onSettingsClicked.
     */
    public static final int LANGUAGE_REQUEST_CODE = 21;

    @SuppressWarnings("WeakerAccess")
    public AccountFragment() {
        // Required empty public constructor
    }

    public static AccountFragment newInstance(OnFragmentDetachListener onFragmentDetachListener) {
        AccountFragment fragment = new AccountFragment();
        fragment.onFragmentDetachListener = onFragmentDetachListener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu is enabled only so that onCreateOptionsMenu runs and clears it. The two
        // balance listeners route the base fragment's updates to the text views.
        setHasOptionsMenu(true);
        setOnBalanceUpdateListener(this);
        setOnBonusBalanceUpdateListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Created once per fragment instance and kept when the view is rebuilt.
        if (presenter == null) {
            presenter = new AccountPresenter(this);
        }
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        initFindViews(view);
        // Views are looked up first, so a view callback from the presenter finds accountMenuRv
        // set.
        presenter.drawAccountMenuItems(getBetActivity());
        setOnDialogContainerCloseListener(this);
        setOnBackPressedListener(this);
        return view;
    }

    private void initFindViews(View view) {
        accountMenuRv = view.findViewById(R.id.account_menu_rv);
        accountName = view.findViewById(R.id.account_name);
        accountId = view.findViewById(R.id.account_id);
        accountBalance = view.findViewById(R.id.account_balance);
        accountClose = view.findViewById(R.id.account_close);
        accountImage = view.findViewById(R.id.account_image);
        accountBonusBalance = view.findViewById(R.id.account_bonus_balance);
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(0);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing removes menu items added by the activity or other fragments while this panel
        // shows.
        menu.clear();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When no one is signed in, the name, id and balances keep their layout values and the
        // balance has no click action. The list layout manager and the close button are set in
        // both cases.
        boolean isUserLogeIn = UserCommonManager.isUserLogeIn(getBetActivity(), UserCommonType.Casino);
        if (isUserLogeIn) {
            accountImage.setVisibility(View.VISIBLE);
            accountName.setText(getUser().getUserName());
            // Builds the id label text, then a space, then the numeric user id.
            accountId.setText(getResources().getString(R.string.id).concat(" ").concat(String.valueOf(getUser().getUserId())));
            setBalanceOnTextView(getUser().getUserBalanceAndCurrency());
            setBonusBalanceOnTextView(getUser().getUserBonusBalanceAndCurrency());
            accountBalance.setOnClickListener(v -> {
                        hideDialogPanel();
                        // Passes this class's name to ballanceClicked.
                        ballanceClicked(this.getClass().getName());
                    }
            );
        }
        accountMenuRv.setHasFixedSize(false);
        accountMenuRv.setLayoutManager(new LinearLayoutManager(getBetActivity()));
        accountClose.setOnClickListener(view1 -> hideDialogPanel());
    }

    private void setBalanceOnTextView(String balance) {
        accountBalance.setText(balance);
    }

    private void setBonusBalanceOnTextView(String balance) {
        accountBonusBalance.setText(balance);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Restores the view pager, then reports the detach with a null argument.
        showViewPager(true);
        if(!isNull(onFragmentDetachListener)) {
            onFragmentDetachListener.onFragmentDetached(null);
        }
    }

    @Override
    public void OnDialogPanelClosed() {
        goBack();
    }

    @Override
    public void onBackPressed() {
        // Back only hides the panel; navigating back happens in OnDialogPanelClosed.
        hideDialogPanel();
    }

    @Override
    public void onBalanceUpdated(String balance) {
        setBalanceOnTextView(balance);
    }

    @Override
    public void onBonusBalanceUpdated(String balance) {
        setBonusBalanceOnTextView(balance);

    }

    @Override
    public void drawAccountMenuItemsAdapter(List<AccountMenuItem> menuItems) {
        // The sign-in state is read once here, and the adapter keeps it for log-in/log-out titles
        // and clicks, so a change in sign-in needs a new adapter.
        AccountRecyclerAdapter accountRecyclerAdapter = new AccountRecyclerAdapter(getBetActivity(), menuItems, UserCommonManager.isUserLogeIn(getBetActivity(), UserCommonType.Casino));
        accountRecyclerAdapter.setOnAccountItemClickListener(this);
        accountMenuRv.setAdapter(accountRecyclerAdapter);
    }

    @Override
    public void onLogOutClicked() {
        // Turns off starting a game on item click, shows the loader, then starts the logout.
        SettingsManager.setStartGameOnItemClick(getBetActivity(),false);
        showLoader();
        this.logOut(0);
    }

    @Override
    public void onLoginClicked() {
        hideDialogPanel();
        this.signIn(getBetActivity(), false);
    }


    @Override
    public void onSettingsClicked() {
        hideDialogPanel();
        Intent intent = new Intent(getBetActivity(), SettingsCasinoActivity.class);
        startActivityForResult(intent, LANGUAGE_REQUEST_CODE);
    }

    @Override
    public void noInternetClicked() {
        hideDialogPanel();
    }

    @Override
    public void onOurAppsClicked() {
    }
}
