/*
 * Wires the filter container's TabLayout to its ViewPager, taking the pages and tab titles from an
 * interactor built with the same context and filter path.
 */
package com.renbevia.fragments.filter.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renbevia.base.BasePresenter;
import com.renbevia.fragments.filter.enums.FilterPath;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public final class FilterConteinerPresenter extends BasePresenter implements IFilterConteinerPresenter {

    private IFilterConteinerInteractor interactor;
    private IFilterConteinerView iFilterConteinerView;

    public FilterConteinerPresenter(Context context, IFilterConteinerView iFilterConteinerView, FilterPath filterPath) {
        this.iFilterConteinerView = iFilterConteinerView;
        interactor = new FilterConteinerInteractor(context, filterPath);
    }

    @Override
    public void drawTabViewPager(TabLayout tabLayout, ViewPager viewPager) {
        // Linking comes first so the tabs are rebuilt when the adapter is set; the titles are
        // applied last, once those tabs exist.
        tabLayout.setupWithViewPager(viewPager);
        List<Fragment> fragmentList = interactor.getViewPagerFragments();
        iFilterConteinerView.drawViewPagerAdapter(fragmentList);
        // A limit equal to the page count (two) keeps both pages alive, so their checkboxes are
        // not rebuilt on swipe.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        interactor.setTabTitles(tabLayout);
    }

}
