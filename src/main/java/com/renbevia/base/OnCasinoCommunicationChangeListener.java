/*
 * Callback contract from the casino tab fragments to their host activity. Through it they read the
 * casino user and a stored dialog-close listener, open fragments as dialogs and react to balance
 * clicks. They also control the surrounding toolbar, view pager and dialog panel, and log out with
 * a tab index.
 */
package com.renbevia.base;

import androidx.fragment.app.Fragment;

import com.renbevia.enums.ActionBarTitleType;
import com.renbevia.fragments.base.CasinoBaseFragment;
import com.renbevia.models.User;

/**
 * What the casino tabs ask of the game activity.
 */
public interface OnCasinoCommunicationChangeListener {

    void setOnDialogContainerCloseListener(CasinoBaseFragment.OnDialogContainerCloseListener listener);

    CasinoBaseFragment.OnDialogContainerCloseListener getOnDialogContainerCloseLIstener();

    User getCasinoUser();

    void addFragmentAsDialog(Fragment fragment, boolean withAnim);

    void onBalanceClickListener(String fragmentTag);

    void hideActionBar();

    void setToolbarTitle(ActionBarTitleType titleType, String messageKey);

    void setToolbarTitle(int flag);

    void showViewPager(boolean hasFragment);

    void hideViewPager(boolean hasFragment);

    void showDialogPanel();

    void hideDialogPanel();

    void setDisplayHomeAsUpEnabled(boolean state);

    void logOut(int tabIndex);
}
