/*
 * Hosts the tabbed pager of filter pages for one FilterPath and reports back to its caller when it
 * goes away. onCreateView finds the views, creates the presenter once and asks it to draw the tabs
 * and pager. drawViewPagerAdapter installs the page fragments, and the tab listener later reads
 * that adapter. Tab clicks move the pager and ask the new page to refresh; swipes move the tab
 * indicator. On detach the optional result listener is told CASINO_FILTER.
 */
package com.renbevia.fragments.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renbevia.R;
import com.renbevia.controllers.data.filter.FilterManager;
import com.renbevia.enums.ResultListenerPath;
import com.renbevia.fragments.base.CasinoBaseFragment;
import com.renbevia.fragments.filter.adapters.FilterPagerAdapter;
import com.renbevia.fragments.filter.enums.FilterPath;
import com.renbevia.fragments.filter.presenter.FilterConteinerPresenter;
import com.renbevia.fragments.filter.presenter.IFilterConteinerView;
import com.renbevia.listeners.OnFragmentResultListener;
import com.google.android.material.tabs.TabLayout;

import java.util.Collections;
import java.util.List;

public final class FilterConteinerFragment extends CasinoBaseFragment implements IFilterConteinerView {

    private TabLayout filterTabLayout;
    private ViewPager filterVp;
    private Toolbar toolbar;
    private FilterPagerAdapter adapter;
    /**
     * Set only by newInstance, so it can be null; onDetach checks it before the single call it
     * makes.
     */
    private OnFragmentResultListener onFragmentResultListener;
    private FilterPath filterPath;

    /**
     * Kept across view rebuilds: onCreateView creates it only while it is null, so a view
     * recreated from the back stack reuses the same presenter.
     */
    private FilterConteinerPresenter presenter;
    private static final String FILTER_PATH = "filter_path";

    /**
     * The path is kept in the arguments; the listener lives only in a field, so a fragment
     * recreated by the system has it null.
     */
    public static FilterConteinerFragment newInstance(FilterPath filterPath,
                                                      OnFragmentResultListener onFragmentResultListener) {
        FilterConteinerFragment fragment = new FilterConteinerFragment();
        fragment.onFragmentResultListener = onFragmentResultListener;
        Bundle args = new Bundle();
        args.putSerializable(FILTER_PATH, filterPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; with no arguments this line throws a
        // NullPointerException.
        filterPath = (FilterPath) getArguments().getSerializable(FILTER_PATH);
        setHasOptionsMenu(true);
        hideActionBar();
        hideViewPager(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_filter_container, container, false);

        initFindViews(view);

        if (presenter == null) {
            presenter = new FilterConteinerPresenter(getBetActivity(), this, filterPath);
        }

        // Must run after initFindViews, because it receives the tab layout and pager found there.
        presenter.drawTabViewPager(filterTabLayout, filterVp);

        setListeners();

        // Stores the path's current selection each time the view is built, including rebuilds from
        // the back stack.
        FilterManager.getInstance().cacheSelectedState(filterPath);

        return view;
    }

    private void initFindViews(View view) {
        filterTabLayout = view.findViewById(R.id.filter_tab_layout);
        filterVp = view.findViewById(R.id.filter_vp);
        toolbar = view.findViewById(R.id.toolbar);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the items the host has already added, so the filter screen shows no options menu
        // of its own.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The loader is hidden here so a request still running in a page cannot leave it showing
        // after the screen closes.
        hideLoader();

        if (!isNull(onFragmentResultListener)) {
            onFragmentResultListener.onFragmentResult(ResultListenerPath.CASINO_FILTER);
        }
    }

    private void setListeners() {
        toolbar.setOnClickListener((View v) -> goBack());
        // Swipes update the tab indicator; the tab listener below handles the other direction.
        filterVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(filterTabLayout));
        filterTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTabLayout(tab);
                // Let the newly shown page refresh its content
                if (adapter.getItem(tab.getPosition()).getOnPageUpdateListener() != null) {
                    adapter.getItem(tab.getPosition()).getOnPageUpdateListener().onUpdate();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void drawViewPagerAdapter(List<Fragment> fragmentList) {

        // Swaps in place in the caller's list, for example [A, B, C] becomes [B, A, C]. The list
        // needs at least two pages or this throws an IndexOutOfBoundsException.
        if (filterPath == FilterPath.MORE_GAMES) {
            Collections.swap(fragmentList, 0, 1);
        }

        adapter = new FilterPagerAdapter(getChildFragmentManager(), fragmentList);
        filterVp.setAdapter(adapter);
    }

    private void selectTabLayout(TabLayout.Tab tab) {
        filterVp.setCurrentItem(tab.getPosition());
    }
}
