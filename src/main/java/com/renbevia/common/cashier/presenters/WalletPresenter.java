/*
 * Builds the wallet page directly from its JSON with WalletPage, so the inherited pageManager is
 * never set here. The action, item-click, back-press, socket and loader listeners all go to the
 * page, while the view-change and validity listeners are not used.
 */
package com.renbevia.common.cashier.presenters;

import android.content.Context;

import com.renbevia.common.cashier.interfaces.ActionClickListener;
import com.renbevia.common.cashier.interfaces.LoaderStartStopListener;
import com.renbevia.common.cashier.interfaces.OnBackPressedListener;
import com.renbevia.common.cashier.views.WalletPage;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.registration.listener.PageValidListener;
import com.renbevia.common.registration.view.viewBuilder.Page;

import java.util.List;

import org.json.JSONObject;

public class WalletPresenter extends BaseCashierPresenter {

    /**
     * Key of the wallet object inside the cashier JSON.
     */
    private final String PAGE_NAME_WALLET = "wallet";

    public WalletPresenter(Context context, OnViewChangeListener viewChangeListener, PageValidListener validListener,
                           OnItemClickListener onItemClickListener, ActionClickListener actionClickListener,
                           OnBackPressedListener onBackPressedListener, SwarmSocketListener swarmSocketListener,
                           LoaderStartStopListener loaderStartStopListener) {
        // With no wallet entry in the cashier config, nothing is built and no error is raised.
        JSONObject walletJson = getCurrentPage(PAGE_NAME_WALLET);
        if (walletJson != null) {
            new WalletPage(actionClickListener, onItemClickListener, onBackPressedListener, swarmSocketListener,
                    loaderStartStopListener).buildPage(context, walletJson);
        }
    }

    /**
     * None of these PageInfoListener callbacks do anything in this presenter.
     */
    @Override
    public void onPagesCreated(List<Page> pages) {

    }

    @Override
    public void onPageChanged(int index, String pageName, boolean isLast, boolean needToValidate) {

    }

    @Override
    public void showError(String message) {

    }
}
