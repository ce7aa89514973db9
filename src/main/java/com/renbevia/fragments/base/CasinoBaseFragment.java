/*
 * Abstract base for casino screens that forwards toolbar, dialog, view pager, logout and listener
 * calls to the host activity. The host is captured in onAttach, so every delegating method depends
 * on the fragment being attached first. Balance, bonus, jackpot, configuration and dialog-close
 * listeners are handed to the activity rather than kept here. The page update listener is the only
 * state the fragment itself holds.
 */
package com.renbevia.fragments.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renbevia.CasinoGameActivity;
import com.renbevia.base.OnConfigurationChangeListener;
import com.renbevia.enums.ActionBarTitleType;
import com.renbevia.models.User;

public abstract class CasinoBaseFragment<T extends CasinoGameActivity> extends CasinoBaseFavoriteFragment<T> {

    /**
     * Held by the fragment itself, unlike the other listeners, which live on the activity.
     */
    private OnPageUpdateListener onPageUpdateListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unchecked cast: the host context must be a T. Any other activity fails with
        // ClassCastException at attach time, before any delegate can be used.
        setBetActivity((T) context);
    }

    /**
     * Lets subclasses receive a refresh signal. A subclass typically registers itself in onCreate.
     */
    public interface OnPageUpdateListener {
        void onUpdate();
    }

    public OnPageUpdateListener getOnPageUpdateListener() {
        return onPageUpdateListener;
    }

    public void setOnPageUpdateListener(OnPageUpdateListener onPageUpdateListener) {
        this.onPageUpdateListener = onPageUpdateListener;
    }

    /**
     * Reads from the activity, so it reflects whatever listener any fragment last handed to it.
     */
    public OnBalanceUpdateListener getOnBallanceUpdateListener() {
        return getBetActivity().getOnBalanceUpdateListener();
    }

    public interface OnBalanceUpdateListener {
        void onBalanceUpdated(String balance);
    }

    /**
     * Registration goes to the shared activity, not to this fragment.
     */
    public void setOnBalanceUpdateListener(CasinoBaseFragment.OnBalanceUpdateListener onBalanceUpdateListener) {
        getBetActivity().setOnBalanceUpdateListener(onBalanceUpdateListener);
    }

    public OnBonusBalanceUpdateListener getOnBonusBalanceUpdateListener() {
        return getBetActivity().getOnBonusBalanceUpdateListener();
    }

    public interface OnBonusBalanceUpdateListener {
        void onBonusBalanceUpdated(String bonusBalance);
    }

    public void setOnBonusBalanceUpdateListener(CasinoBaseFragment.OnBonusBalanceUpdateListener onBonusBalanceUpdateListener) {
        getBetActivity().setOnBonusBalanceUpdateListener(onBonusBalanceUpdateListener);
    }

    public interface OnJackpotUpdateListener {
        void onJackpotUpdated();
    }

    public void setOnJackpotUpdateListener(CasinoBaseFragment.OnJackpotUpdateListener onJackPotUpdateListener) {
        getBetActivity().setOnJackpotUpdateListener(onJackPotUpdateListener);
    }

    /**
     * Configuration listeners are added to and removed from the activity, so callers must remove
     * the same instance they added.
     */
    public void removeConfigurationChangeListener(OnConfigurationChangeListener configurationChangeListener) {
        getBetActivity().removeConfigurationChangeListener(configurationChangeListener);
    }

    public void addOnConfigurationChangeListener(OnConfigurationChangeListener configurationChangeListener) {
        getBetActivity().addOnConfigurationChangeListener(configurationChangeListener);
    }

    public User getUser() {
        return getBetActivity().getCasinoUser();
    }

    public void setDisplayHomeAsUpEnabled(boolean isOnBackStack) {
        getBetActivity().setDisplayHomeAsUpEnabled(isOnBackStack);

    }

    public void addFragmentAsDialog(Fragment fragment, boolean withAlpha) {
        getBetActivity().addFragmentAsDialog(fragment, withAlpha);
    }

    /**
     * Passes an int flag straight through. Its meaning is decided by the activity.
     */
    public void setToolbarTitle(int flag) {
        getBetActivity().setToolbarTitle(flag);
    }

    public void setToolbarTitle(ActionBarTitleType actionBarTitleType, String title) {
        getBetActivity().setToolbarTitle(actionBarTitleType, title);

    }

    public void logOut(int reloadType) {
        getBetActivity().logOut(reloadType);
    }

    /**
     * Adds through getFragmentManager(), the manager this fragment lives in, not its child
     * manager. When the fragment is detached that manager is null and the call silently does
     * nothing.
     */
    public <E extends CasinoBaseFragment> void addSubFragment(E childFragment, int container, Bundle bundle) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // With a null bundle, the child keeps any arguments it already has.
            if (bundle != null)
                childFragment.setArguments(bundle);
            fragmentTransaction.add(container, childFragment);
            // The back stack entry is named after the child's simple class name, so two children
            // of the same class share an entry name.
            fragmentTransaction.addToBackStack(childFragment.getClass().getSimpleName());
            fragmentTransaction.commit();
        }
    }

    /**
     * Callback for when the activity's dialog panel is closed.
     */
    public interface OnDialogContainerCloseListener {
        void OnDialogPanelClosed();
    }

    public void showDialogPanel() {
        getBetActivity().showDialogPanel();
    }

    public void hideDialogPanel() {
        getBetActivity().hideDialogPanel();
    }

    public void hideActionBar() {
        getBetActivity().hideActionBar();
    }

    public void showViewPager(boolean hasFragment) {
        getBetActivity().showViewPager(hasFragment);
    }

    public void hideViewPager(boolean hasFragment) {
        getBetActivity().hideViewPager(hasFragment);
    }

    public void setOnDialogContainerCloseListener(OnDialogContainerCloseListener onDialogContainerCloseListener) {
        getBetActivity().setOnDialogContainerCloseListener(onDialogContainerCloseListener);
    }

    /**
     * Forwards a URL to the activity's balance click handler.
     */
    public void ballanceClicked(String url) {
        getBetActivity().onBalanceClickListener(url);
    }
}
