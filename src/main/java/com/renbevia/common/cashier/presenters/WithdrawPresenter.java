/*
 * Builds the withdraw cashier page in its constructor by passing the withdraw page JSON, the
 * context and itself as PageInfoListener to a CashierPageManager. The listeners it receives are
 * not passed on.
 */
package com.renbevia.common.cashier.presenters;

import android.content.Context;

import com.renbevia.common.cashier.interfaces.ActionClickListener;
import com.renbevia.common.cashier.managers.CashierPageManager;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.registration.listener.PageValidListener;
import com.renbevia.common.registration.view.viewBuilder.Page;

import java.util.List;

public class WithdrawPresenter extends BaseCashierPresenter {

    private final String PAGE_NAME_WITHDRAW = "withdraw";

    public WithdrawPresenter(Context context, OnViewChangeListener viewChangeListener, PageValidListener validListener,
            OnItemClickListener onItemClickListener, ActionClickListener actionClickListener) {
        // getCurrentPage may return null, and buildPage then returns at once without building
        // tabs.
        pageManager = new CashierPageManager(getCurrentPage(PAGE_NAME_WITHDRAW), context, this);
        pageManager.buildPage();
    }

    /**
     * The manager reports completion here with null; none of these callbacks do anything.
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
