/*
 * Wires a TabLayout to a ViewPager of jackpot pages, using its interactor for the fragments and
 * tab titles. The order of steps in drawTabViewPager matters. The titles can only be set once the
 * view has installed the adapter that creates the tabs, and selectedTab is selected last.
 */
package com.renbevia.fragments.jackpot.presenter;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class JackpotContainerPresenter implements IJackpotContainerPresenter {

    private IJackpotContainerView iJackpotView;
    private JackpotContainerInteractor interactor;

    public JackpotContainerPresenter(IJackpotContainerView iJackpotView) {
        this.iJackpotView = iJackpotView;
        // The field has no initializer, so this check always passes and each presenter gets its
        // own interactor.
        if (interactor == null) {
            interactor = new JackpotContainerInteractor();
        }
    }

    @Override
    public void drawTabViewPager(TabLayout tabLayout, ViewPager viewPager, int itemType, int selectedTab) {
        // Links the tabs to the pager first, so the tabs are built from the adapter the view
        // installs on the next line.
        tabLayout.setupWithViewPager(viewPager);
        iJackpotView.drawViewPagerAdapter(interactor.getViewPagerFragments(itemType));
        // A limit equal to the tab count keeps every jackpot page alive instead of rebuilding
        // pages on swipe.
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
        interactor.setTabTitles(tabLayout);
        // selectedTab is a tab index; one outside the tab range makes requireNonNull throw.
        Objects.requireNonNull(tabLayout.getTabAt(selectedTab)).select();
    }
}
