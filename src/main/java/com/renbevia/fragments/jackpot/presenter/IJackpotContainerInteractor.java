/*
 * Supplies the jackpot page fragments for an itemType and writes the titles onto a tab bar.
 */
package com.renbevia.fragments.jackpot.presenter;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

public interface IJackpotContainerInteractor {
    List<Fragment> getViewPagerFragments(int itemType);

    void setTabTitles(TabLayout tabLayout);
}
