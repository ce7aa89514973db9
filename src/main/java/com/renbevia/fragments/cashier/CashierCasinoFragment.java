/*
 * Cashier tab that swaps between two child fragments depending on casino login state. The toolbar
 * title is set on resume, on refresh and whenever a child dialog detaches. The children are looked
 * up in onActivityCreated, and onUpdate shows the cashier and hides the empty view, or the
 * reverse. The user menu item opens the account screen as a dialog over the hidden pager and
 * action bar.
 */
package com.renbevia.fragments.cashier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renbevia.R;
import com.renbevia.common.UserCommonManager;
import com.renbevia.common.commonModel.UserCommonType;
import com.renbevia.fragments.account.AccountFragment;
import com.renbevia.fragments.base.CasinoBaseFragment;
import com.renbevia.listeners.OnFragmentDetachListener;

public final class CashierCasinoFragment extends CasinoBaseFragment
        implements OnFragmentDetachListener, CasinoBaseFragment.OnPageUpdateListener {
    /**
     * Both children are null until onActivityCreated, so onUpdate must not run before then.
     */
    private Fragment frCashier, frEmptyView;

    public static CashierCasinoFragment newInstance() {
        return new CashierCasinoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setDisplayHomeAsUpEnabled(false);
        // Registers itself so that onUpdate calls reach manageFragmentsAndSetToolbarTitle.
        setOnPageUpdateListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asserted again on every resume, along with the title, so they are restored after
        // returning from another screen.
        setHasOptionsMenu(true);
        setToolbarTitle(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cashier_game, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps menu items inflated elsewhere from piling up on top of this
        // fragment's menu.
        menu.clear();
        inflater.inflate(R.menu.menu_casino_fragment, menu);
        // Filter and search are hidden, leaving the user item as the entry point to the account
        // screen.
        menu.findItem(R.id.filter_casino).setVisible(false);
        menu.findItem(R.id.search).setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.user) {
            //show account fragment
            hideActionBar();
            hideViewPager(true);
            // This fragment is passed to the account screen. onFragmentDetached below resets the
            // toolbar title when it is detached.
            AccountFragment accountFragment = AccountFragment.newInstance(this);
            addFragmentAsDialog(accountFragment, true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        frCashier = getChildFragmentManager().findFragmentById(R.id.fr_cashier);
        frEmptyView = getChildFragmentManager().findFragmentById(R.id.fr_empty_view);
    }

    private void manageFragmentsAndSetToolbarTitle() {
        // Login state needs a Context, so an unattached fragment skips the swap and the title
        // update.
        if (getActivity() == null) {
            return;
        }

        if (UserCommonManager.isUserLogeIn(getActivity(), UserCommonType.Casino)) {
            showFragment(frCashier);
            hideFragment(frEmptyView);
        } else {
            showFragment(frEmptyView);
            hideFragment(frCashier);
        }
        setToolbarTitle(2);
    }

    /**
     * Commits only when the state actually changes, avoiding empty transactions.
     * commitAllowingStateLoss keeps a late call after onSaveInstanceState from throwing.
     */
    private void showFragment(Fragment fragment) {
        if (fragment.isAdded() && fragment.isHidden()) {
            getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    private void hideFragment(Fragment fragment) {
        // Mirror of showFragment: it hides only an added fragment that is still visible.
        if (fragment.isAdded() && !fragment.isHidden()) {
            getChildFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onFragmentDetached(String tag) {
        setToolbarTitle(2);
    }

    @Override
    public void onUpdate() {
        manageFragmentsAndSetToolbarTitle();
    }
}
