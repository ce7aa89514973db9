/*
 * Extends the favorite-casino activity with one slot each for dialog-container close, balance,
 * bonus balance and jackpot update listeners, which fragments set and read through plain getters
 * and setters. Fragments shown as dialogs are added to the dialog container after the animation
 * flag for them is recorded. The current user comes from the shared DataController.
 */
package com.renbevia.base;

import androidx.fragment.app.Fragment;

import com.renbevia.R;
import com.renbevia.controllers.data.DataController;
import com.renbevia.fragments.base.CasinoBaseFragment;
import com.renbevia.models.User;

public abstract class BaseCasinoGameActivity extends FavoriteCasinoActivity implements OnCasinoCommunicationChangeListener {


    /**
     * Both getOnDialogContainerCloseListener and the overridden getOnDialogContainerCloseLIstener
     * return this field, so the two spellings always give the same listener.
     */
    private CasinoBaseFragment.OnDialogContainerCloseListener onDialogContainerCloseListener;


    /**
     * Each update slot holds one reference: setting a new listener replaces the old one, and null
     * is stored and returned as is.
     */
    private CasinoBaseFragment.OnBalanceUpdateListener onBalanceUpdateListener;
    private CasinoBaseFragment.OnBonusBalanceUpdateListener onBonusBalanceUpdateListener;
    private CasinoBaseFragment.OnJackpotUpdateListener onJackpotUpdateListener;
    private boolean isWithAlphaAnimation;


    public CasinoBaseFragment.OnDialogContainerCloseListener getOnDialogContainerCloseListener() {
        return onDialogContainerCloseListener;
    }

    @Override
    public void setOnDialogContainerCloseListener(CasinoBaseFragment.OnDialogContainerCloseListener dialogContainerCloseListener) {
        this.onDialogContainerCloseListener = dialogContainerCloseListener;
    }

    public CasinoBaseFragment.OnBalanceUpdateListener getOnBalanceUpdateListener() {
        return onBalanceUpdateListener;
    }

    public void setOnBalanceUpdateListener(CasinoBaseFragment.OnBalanceUpdateListener onBalanceUpdateListener) {
        this.onBalanceUpdateListener = onBalanceUpdateListener;
    }

    public CasinoBaseFragment.OnBonusBalanceUpdateListener getOnBonusBalanceUpdateListener() {
        return onBonusBalanceUpdateListener;
    }

    public void setOnBonusBalanceUpdateListener(CasinoBaseFragment.OnBonusBalanceUpdateListener onBonusBalanceUpdateListener) {
        this.onBonusBalanceUpdateListener = onBonusBalanceUpdateListener;
    }

    public CasinoBaseFragment.OnJackpotUpdateListener getOnJackpotUpdateListener() {
        return onJackpotUpdateListener;
    }

    public void setOnJackpotUpdateListener(CasinoBaseFragment.OnJackpotUpdateListener onJackpotUpdateListener) {
        this.onJackpotUpdateListener = onJackpotUpdateListener;
    }



    @Override
    public User getCasinoUser() {
        return DataController.getInstance().getUser();
    }

    @Override
    public CasinoBaseFragment.OnDialogContainerCloseListener getOnDialogContainerCloseLIstener() {
        return onDialogContainerCloseListener;
    }

    @Override
    public void addFragmentAsDialog(Fragment fragment, boolean withAnim) {
        // The flag is stored first, so it already holds this call's value when addFragment runs.
        setWithAlphaAnimation(withAnim);
        // The class simple name is used as the fragment tag, so two fragments of the same class
        // share one tag.
        addFragment(fragment, R.id.dialog_container, fragment.getClass().getSimpleName());
    }

    public boolean isWithAlphaAnimation() {
        return isWithAlphaAnimation;
    }

    public void setWithAlphaAnimation(boolean withAlphaAnimation) {
        isWithAlphaAnimation = withAlphaAnimation;
    }
}
