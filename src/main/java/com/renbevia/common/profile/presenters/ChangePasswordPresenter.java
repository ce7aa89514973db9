/*
 * Presents the change-password screen. It fetches the "change_pass" page JSON and has
 * ChangePassPageManager build the page with the socket, system-hide and loader callbacks. It
 * forwards page-created, page-changed and error events to the view listener when one is set. The
 * manager reports back to this presenter as its page-info listener during the constructor.
 */
package com.renbevia.common.profile.presenters;

import android.content.Context;

import com.renbevia.common.cashier.interfaces.LoaderStartStopListener;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.profile.managers.ChangePassPageManager;
import com.renbevia.common.registration.listener.PageValidListener;
import com.renbevia.common.registration.listener.SystemHideListener;
import com.renbevia.common.registration.view.viewBuilder.Page;
import com.renbevia.common.utils.Constants;

import java.util.List;

public class ChangePasswordPresenter extends BaseProfilePresenter {
    private final String PAGE_NAME_CHANGE_PASS = "change_pass";
    private OnViewChangeListener viewChangeListener;

    public ChangePasswordPresenter(Context context, OnViewChangeListener viewChangeListener, PageValidListener pageValidListener, OnItemClickListener onItemClickListener, SwarmSocketListener swarmSocketListener, SystemHideListener systemHideListener, LoaderStartStopListener loaderStartStopListener) {
        // Assigned first because buildPage below calls onPagesCreated synchronously, and that
        // handler reads viewChangeListener.
        this.viewChangeListener = viewChangeListener;
        pageManager = new ChangePassPageManager(getCurrentPage(PAGE_NAME_CHANGE_PASS), context, this, pageValidListener, onItemClickListener, swarmSocketListener, systemHideListener, loaderStartStopListener);
        pageManager.buildPage();
    }

    @Override
    public void onPagesCreated(List<Page> pages) {
        if (viewChangeListener != null) {
            // Re-reads the page JSON, so a missing action-button key tells the view the button is
            // disabled.
            viewChangeListener.onViewCreated(getCurrentPage(PAGE_NAME_CHANGE_PASS)
                    .optBoolean(Constants.IS_ACTION_BUTTON_ENABLED, false));
        }
    }

    @Override
    public void onPageChanged(int prevPage, String currentPageName, boolean isLastPage, boolean isUnSeen) {
        // Pure pass-through, since this presenter keeps no page index of its own.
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
