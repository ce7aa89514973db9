/*
 * Serves a fixed list of fragments to a ViewPager by position, and FragmentStatePagerAdapter may
 * destroy and restore those pages as they scroll out of and back into view.
 */
package com.renbevia.fragments.filter.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renbevia.fragments.base.CasinoBaseFragment;

import java.util.List;

/**
 * The filter pages, each a CasinoBaseFragment.
 */
public class FilterPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragmentList;

    public FilterPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
        super(fragmentManager);
        this.fragmentList = fragmentList;
    }

    @Override
    public CasinoBaseFragment getItem(int position) {
        // Every entry must be a CasinoBaseFragment, or this cast fails when that page is
        // requested.
        return (CasinoBaseFragment) fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
