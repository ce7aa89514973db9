/*
 * Hosts a tab bar and a view pager of jackpot pages. A presenter created in onCreateView gets the
 * tabs, the pager, itemType and selectedTab. drawViewPagerAdapter puts whatever page fragments it
 * is given into the pager as child fragments. A back tap calls goBack, and on detach the listener
 * passed to newInstance is notified.
 */
package com.renbevia.fragments.jackpot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renbevia.BottomNavigationViewPagerAdapter;
import com.renbevia.R;
import com.renbevia.fragments.base.CasinoBaseFragment;
import com.renbevia.fragments.jackpot.presenter.IJackpotContainerView;
import com.renbevia.fragments.jackpot.presenter.JackpotContainerPresenter;
import com.renbevia.listeners.OnFragmentDetachListener;

import java.util.List;

/**
 * One tab per subscribed jackpot, in JackpotManager order; selectedTab is the position of the
 * tapped lobby card, so that tab is selected first.
 */
public final class JackpotContainerFragment extends CasinoBaseFragment implements IJackpotContainerView {
    private int selectedTab;
    private int itemType;
    private OnFragmentDetachListener onFragmentDetachListener;
    private ViewPager viewPager;

    public static JackpotContainerFragment newInstance(int selectedTab, int itemType, OnFragmentDetachListener onFragmentDetachListener) {
        JackpotContainerFragment fragment = new JackpotContainerFragment();
        fragment.selectedTab = selectedTab;
        fragment.itemType = itemType;
        fragment.onFragmentDetachListener = onFragmentDetachListener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls run at creation, before this fragment's own view is built.
        hideActionBar();
        hideViewPager(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jackpot_container, container, false);
        // The pager is assigned before the presenter runs, because drawViewPagerAdapter needs it
        // and is this view's callback for the presenter.
        viewPager = view.findViewById(R.id.jackpot_view_pager);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> goBack());
        new JackpotContainerPresenter(this).drawTabViewPager(view.findViewById(R.id.jackpot_tabs), viewPager, itemType, selectedTab);
        return view;
    }

    @Override
    public void drawViewPagerAdapter(List<Fragment> fragments) {
        // The child fragment manager ties the pages to this fragment's lifecycle, so they are not
        // kept in the activity's manager.
        viewPager.setAdapter(new BottomNavigationViewPagerAdapter<Fragment>(getChildFragmentManager(), fragments));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (!isNull(onFragmentDetachListener)) {
            // The listener is called with a null argument, and nothing is sent when no listener
            // was given.
            onFragmentDetachListener.onFragmentDetached(null);
        }
    }
}
