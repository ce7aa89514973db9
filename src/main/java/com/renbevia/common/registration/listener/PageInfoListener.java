package com.renbevia.common.registration.listener;

import com.renbevia.common.registration.view.viewBuilder.Page;

import java.util.List;

/**
 * Page events: pages built, current page changed (index, title, is last, is first), page error.
 */
public interface PageInfoListener {
    /**
     * Same events as ViewChangeListener, under different method names.
     */
    void onPagesCreated(List<Page> pages);

    void onPageChanged(int currentIndex, String pageTitle, boolean isLastPage, boolean isFirstPage);

    void showError(String error);
}
