/*
 * Builds the account menu from the config's main object and the current casino sign-in state, lets
 * the interactor filter it, and passes the resulting list to the view.
 */
package com.renbevia.fragments.account.presenter;

import android.app.Activity;

import com.renbevia.appconfigmanager.entities.ConfigParser;
import com.renbevia.common.UserCommonManager;
import com.renbevia.common.commonModel.UserCommonType;

public class AccountPresenter {

    private final IAccountView view;
    private final IAccountInteractor interactor = new AccountInteractor();

    public AccountPresenter(IAccountView view) {
        this.view = view;
    }

    /**
     * The config's main.accountMenuItem, cut to the guest items when nobody is signed in.
     */
    public void drawAccountMenuItems(Activity activity) {
        // The sign-in state is read again on every call, so drawing again after a sign-in or
        // sign-out yields the matching list.
        view.drawAccountMenuItemsAdapter(interactor.filterGuestAccesibleList(
                UserCommonManager.isUserLogeIn(activity, UserCommonType.Casino),
                ConfigParser.getInstance().getJsonByKey("main")));
    }
}
