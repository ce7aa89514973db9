/*
 * Page callbacks: view built with a validity flag, page change with position flags, and error
 * text.
 */
package com.renbevia.common.profile.listeners;

public interface OnViewChangeListener {
    void onViewCreated(boolean isValid);

    void onPageChangeListener(int currentIndex, String pageTitle, boolean isLastPage, boolean isFirstPage);

    void showError(String error);
}
