/*
 * Fragment pager adapter whose page count and pages come straight from the stored list.
 */
package com.renbevia;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renbevia.fragments.base.CasinoBaseFragment;

import java.util.List;

/**
 * The pages behind the bottom navigation tabs, in tab order.
 */
public final class BottomNavigationViewPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final List<T> fragments;

    public BottomNavigationViewPagerAdapter(FragmentManager fragmentManager, List<T> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public CasinoBaseFragment getItem(int position) {
        // The cast means every element must be a CasinoBaseFragment whatever T is; any other
        // fragment throws ClassCastException.
        return (CasinoBaseFragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
