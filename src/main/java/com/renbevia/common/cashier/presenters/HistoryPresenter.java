/*
 * Shows the cashier history page. The constructor creates a HistoryManager for the page named
 * "history", passes itself as the presenter callback, and builds the page right away. When the
 * pages are created, the view-change listener is told with false. Date-range requests are passed
 * on to the manager.
 */
package com.renbevia.common.cashier.presenters;

import android.content.Context;

import com.renbevia.common.cashier.interfaces.ActionClickListener;
import com.renbevia.common.cashier.managers.HistoryManager;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.registration.listener.PageValidListener;
import com.renbevia.common.registration.view.viewBuilder.Page;

import java.util.Calendar;
import java.util.List;

public class HistoryPresenter extends BaseCashierPresenter {

    /**
     * Key used by getCurrentPage to look up the history page description that is handed to the
     * manager.
     */
    private final String PAGE_NAME_HISTORY = "history";
    private OnViewChangeListener viewChangeListener;

    public HistoryPresenter(Context context,
                            OnViewChangeListener viewChangeListener,
                            PageValidListener validListener,
                            OnItemClickListener onItemClickListener,
                            ActionClickListener actionClickListener,
                            SwarmSocketListener swarmSocketListener) {
        // Stored before the manager is created and built below, so it is already set whenever
        // onPagesCreated reads it.
        this.viewChangeListener = viewChangeListener;

        pageManager = new HistoryManager(
                getCurrentPage(PAGE_NAME_HISTORY),
                context,
                this,
                validListener,
                onItemClickListener,
                actionClickListener,
                swarmSocketListener);
        pageManager.buildPage();
    }

    @Override
    public void onPagesCreated(List<Page> pages) {
        // With no listener, page creation is ignored.
        if (viewChangeListener != null) {
            viewChangeListener.onViewCreated(false);
        }
    }

    /**
     * The cast holds because the constructor always assigns a HistoryManager. The null check only
     * guards a manager that was never assigned.
     */
    public void openSelectedHistory(Calendar from, Calendar to) {
        if (pageManager != null) {
            ((HistoryManager) pageManager).openSelectedHistory(from, to);
        }
    }

    /**
     * Left empty, so page changes and error messages have no effect in this presenter.
     */
    @Override
    public void onPageChanged(int index, String pageName, boolean isLast, boolean needToValidate) {

    }

    @Override
    public void showError(String message) {

    }
}
