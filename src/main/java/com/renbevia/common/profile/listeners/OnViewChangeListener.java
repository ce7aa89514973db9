package com.renbevia.common.profile.listeners;

public interface OnViewChangeListener {
    void onViewCreated(boolean isValid);

    void onPageChangeListener(int currentPage, String pageMessage, boolean isInMainView, boolean isPageValidToChange);

    void showError(String error);
}
