/*
 * Fills a tab bar and its view pager with the filter container's pages.
 */
package com.renbevia.fragments.filter.presenter;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public interface IFilterConteinerPresenter {
    void drawTabViewPager(TabLayout tabLayout, ViewPager viewPager);
}
