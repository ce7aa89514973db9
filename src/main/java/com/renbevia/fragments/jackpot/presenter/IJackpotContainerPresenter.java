/*
 * Fills a tab bar and view pager with jackpot pages, given the item type and the tab to select.
 */
package com.renbevia.fragments.jackpot.presenter;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public interface IJackpotContainerPresenter {
    void drawTabViewPager(TabLayout tabLayout, ViewPager viewPager, int itemType, int selectedTab);
}
