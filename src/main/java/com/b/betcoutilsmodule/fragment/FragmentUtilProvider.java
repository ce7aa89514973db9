/*
 * Wraps an injected FragmentManager so that each add, replace or remove runs as its own committed
 * transaction. A null tag falls back to the fragment's simple class name. The back-stack entry is
 * always named after the class, whatever tag is given.
 */
package com.b.betcoutilsmodule.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import javax.inject.Inject;

public class FragmentUtilProvider {

    private FragmentManager fragmentManager;

    @Inject
    public FragmentUtilProvider(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void addFragment(Fragment fragment, String tag, boolean isAddToBackStack, int container) {
        final String fragmentTag = (tag == null ? fragment.getClass().getSimpleName() : tag);
        final String stackTag = fragment.getClass().getSimpleName();
        final FragmentTransaction transaction = fragmentManager.beginTransaction().add(container, fragment, fragmentTag);
        if (isAddToBackStack)
            transaction.addToBackStack(stackTag);
        // commit runs asynchronously and throws IllegalStateException if the host has already
        // saved its state. For example, HomeFragment with a null tag gets HomeFragment both as its
        // tag and as its back-stack name.
        transaction.commit();
    }

    /**
     * This method is package-private and adds no back-stack entry, so Back cannot undo the
     * removal.
     */
    void removeFraagment(Fragment fragment) {
        fragmentManager.beginTransaction().remove(fragment).commit();
    }

    public void replaceFragment(Fragment fragment, String tag, boolean isAddToBackStack, int container) {
        final String fragmentTag = (tag == null ? fragment.getClass().getSimpleName() : tag);
        final String stackTag = fragment.getClass().getSimpleName();
        // replace removes every fragment currently in the container before adding this one.
        final FragmentTransaction transaction = fragmentManager.beginTransaction().replace(container, fragment, fragmentTag);
        if (isAddToBackStack)
            transaction.addToBackStack(stackTag);
        transaction.commit();
    }

}
