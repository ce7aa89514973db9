/*
 * Sets up the bonuses_main page: when user information JSON exists, it builds a BonusesMainManager
 * from that page's config and the user data, passing itself as a listener, and starts the build;
 * page creation is forwarded to the view listener, while page changes and errors are ignored.
 */
package com.renbevia.common.bonuses.presenters;

import android.content.Context;

import com.renbevia.common.bonuses.managers.BonusesMainManager;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.registration.listener.PageValidListener;
import com.renbevia.common.registration.model.UserInformation;
import com.renbevia.common.registration.view.viewBuilder.Page;

import java.util.List;

/**
 * presenter class for bonuses section
 */


public class BonusesMainPresenter extends BaseBonusesPresenter {
    private final String BONUSES_PAGE_NAME = "bonuses_main";
    private OnViewChangeListener viewChangeListener;


    public BonusesMainPresenter(Context context, OnViewChangeListener onViewChangeListener, PageValidListener pageValidListener, OnItemClickListener itemClickListener) {
        this.viewChangeListener = onViewChangeListener;
        // Without user information no manager is created and pageManager stays null, so nothing is
        // built.
        if (UserInformation.getInstance().getUserInformationJson() != null) {
            // getCurrentPage returns null if the bonuses JSON has no bonuses_main object, and that
            // null is passed on.
            pageManager = new BonusesMainManager(getCurrentPage(BONUSES_PAGE_NAME), context, this, pageValidListener, itemClickListener, UserInformation.getInstance().getUserInformationJson());
            pageManager.buildPage();
        }
    }


    @Override
    public void onPagesCreated(List<Page> pageList) {
        if (viewChangeListener != null) {
            // The created pages are not read; only the false flag is passed on.
            viewChangeListener.onViewCreated(false);
        }
    }

    @Override
    public void onPageChanged(int currentIndex, String pageTitle, boolean isLastPage, boolean isFirstPage) {

    }

    @Override
    public void showError(String errorMessage) {

    }
}
