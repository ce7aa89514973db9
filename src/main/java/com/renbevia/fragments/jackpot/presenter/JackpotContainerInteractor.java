/*
 * Turns the jackpot subscriptions from JackpotManager into one JackpotsFragment page each and
 * labels the tabs from the same list. The list is read once in the constructor, so page i and tab
 * i both come from element i. setTabTitles loops over the tab count, so a tab beyond the list's
 * size would make get(i) throw.
 */
package com.renbevia.fragments.jackpot.presenter;

import androidx.fragment.app.Fragment;

import com.renbevia.fragments.jackpot.JackpotsFragment;
import com.renbevia.fragments.jackpot.manager.JackpotManager;
import com.renbevia.models.jackpot.SubscribeJackpotResponse;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class JackpotContainerInteractor implements IJackpotContainerInteractor {

    /**
     * Read once in the constructor; both the pages and the tab titles index into it in the same
     * order.
     */
    private List<SubscribeJackpotResponse> subscribeJackpotResponseList;

    public JackpotContainerInteractor() {
        subscribeJackpotResponseList = JackpotManager.getAsList();
    }

    @Override
    public List<Fragment> getViewPagerFragments(int itemType) {
        // An anonymous ArrayList subclass whose initializer adds the pages in list order, each
        // built with the same itemType.
        return new ArrayList<Fragment>() {
            {
                for (int i = 0; i < subscribeJackpotResponseList.size(); i++) {
                    add(JackpotsFragment.newInstance(subscribeJackpotResponseList.get(i), itemType));
                }
            }
        };
    }

    @Override
    public void setTabTitles(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            Objects.requireNonNull(tabLayout.getTabAt(i)).setText(subscribeJackpotResponseList.get(i).getName());
        }
    }
}
