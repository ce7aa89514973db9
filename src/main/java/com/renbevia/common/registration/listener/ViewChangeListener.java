/*
 * Callback from the page-building presenter: pages built, page changed with position flags, and
 * errors.
 */
package com.renbevia.common.registration.listener;

import com.renbevia.common.registration.view.viewBuilder.Page;

import java.util.List;

public interface ViewChangeListener {
    void onViewCreated(List<Page> pages);

    void onPageChangeListener(int currentIndex, String pageTitle, boolean isLastPage, boolean isFirstPage);

    void showError(String error);
}
