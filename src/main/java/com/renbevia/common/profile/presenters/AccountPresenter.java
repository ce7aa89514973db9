/*
 * Presents the account profile screen. On construction it looks up the "account" page JSON and has
 * AccountPageManager build the page. It then relays page-created, page-changed and error events to
 * the view listener when one is set. The manager calls back into this presenter as its page-info
 * listener, so onPagesCreated already fires inside the constructor.
 */
package com.renbevia.common.profile.presenters;

import android.content.Context;

import com.renbevia.common.profile.listeners.LogoutListnener;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.profile.managers.AccountPageManager;
import com.renbevia.common.registration.listener.PageValidListener;
import com.renbevia.common.registration.view.viewBuilder.Page;
import com.renbevia.common.utils.Constants;

import java.util.List;

public class AccountPresenter extends BaseProfilePresenter{

    private final String ACCOUNT_PAGE_NAME = "account";

    private OnViewChangeListener viewChangeListener;

    public AccountPresenter(Context context, OnViewChangeListener viewChangeListener, PageValidListener pageValidListener, OnItemClickListener onItemClickListener, LogoutListnener logoutListnener) {
        this.viewChangeListener = viewChangeListener;
        // AccountPageManager.buildPage calls onPagesCreated directly, which is why
        // viewChangeListener must be assigned on the line above.
        pageManager = new AccountPageManager(getCurrentPage(ACCOUNT_PAGE_NAME),context, this, pageValidListener, onItemClickListener, logoutListnener);
        pageManager.buildPage();
    }

    @Override
    public void onPagesCreated(List<Page> pages) {
        if (viewChangeListener != null) {
            // The page JSON is looked up again rather than cached, and a missing action-button key
            // gives false.
            viewChangeListener.onViewCreated(getCurrentPage(ACCOUNT_PAGE_NAME)
                    .optBoolean(Constants.IS_ACTION_BUTTON_ENABLED, false));
        }
    }

    @Override
    public void onPageChanged(int prevPage, String currentPageName, boolean isLastPage, boolean isUnSeen) {
        if (viewChangeListener != null) {
            viewChangeListener.onPageChangeListener(prevPage, currentPageName, isLastPage, isUnSeen);
        }
    }

    @Override
    public void showError(String error) {
        if (viewChangeListener != null) {
            viewChangeListener.showError(error);
        }
    }
}
