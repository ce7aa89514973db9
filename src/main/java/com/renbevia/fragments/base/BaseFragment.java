/*
 * A fragment base that binds to its host activity on attach and hands navigation, loader, locale,
 * orientation, back-press and key-listener calls to that host. replaceFragment is the one method
 * that runs its own fragment transaction.
 */
package com.renbevia.fragments.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.renbevia.base.Backable;
import com.renbevia.base.BaseCasinoAppActivity;
import com.renbevia.base.OnKeyPressedListener;

/**
 * Base for fragments hosted by a casino activity; the calls forward to the host bound on attach.
 */
public abstract class BaseFragment<T extends BaseCasinoAppActivity> extends Fragment {

    /**
     * Null until onAttach, and the delegating methods below dereference it, so calling them before
     * attach throws NullPointerException.
     */
    private T betActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // T is erased, so this cast is checked only against BaseCasinoAppActivity, and a host of
        // any other type throws ClassCastException here.
        setBetActivity((T) context);
    }

    public T getBetActivity() {
        return betActivity;
    }

    public void setBetActivity(T betActivity) {
        this.betActivity = betActivity;
    }

    public <E> boolean isNull(E object) {
        return object == null;
    }

    public void goBack() {
        betActivity.goBack();
    }

    /**
     * Adds over the container; the back-stack entry is named by the fragment's tag.
     */
    public void addFragment(Fragment fragment, int container) {
        betActivity.addFragment(fragment, container);
    }

    public void replaceFragment(Fragment fragment, int container) {
        // The simple class name serves as both the fragment tag and the back-stack entry name, so
        // two instances of one class share a tag.
        String tag = fragment.getClass().getSimpleName();
        // commit() runs asynchronously, and the back-stack entry lets a back press bring back the
        // fragment that was replaced.
        betActivity.getSupportFragmentManager().beginTransaction()
                .replace(container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    public void signIn(Activity activity, boolean showDialog) {
        betActivity.signIn(activity, showDialog);
    }

    public void showLoader() {
        betActivity.showLoader();
    }

    public void hideLoader() {
        betActivity.hideLoader();
    }

    public String getSwarmLocale() {
        return betActivity.getSwarmLocale();
    }

    public String getLocalePref() {
        return betActivity.getLocalePref();
    }

    public void setNewLocale(String locale, boolean recreate) {
        betActivity.setNewLocale(locale, recreate);
    }

    public boolean isLandscapeOrientation() {
        return betActivity.isLandscapeOrientation();
    }

    public void setOnBackPressedListener(Backable backable) {
        betActivity.setOnBackPressedListener(backable);
    }

    public void finishBetActivity() {
        betActivity.finishBetActivity();
    }

    public void addOnKeyPressedListener(OnKeyPressedListener listener) {
        betActivity.addOnKeyPressedListener(listener);
    }

    public void removeOnKeyPressedListener(OnKeyPressedListener listener) {
        betActivity.removeOnKeyPressedListener(listener);
    }
}
