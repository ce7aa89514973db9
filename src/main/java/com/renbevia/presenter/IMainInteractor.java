/*
 * Package-private data source for the main screen: a tournament flag, pager fragments built for a
 * bottom navigation view, the currency, the jackpot URL and the site id.
 */
package com.renbevia.presenter;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

interface IMainInteractor {
    boolean hasTournament();

    List<Fragment> getViewPagerFragments(BottomNavigationView bottomNavigationView);

    String getCurrency();

    String getJackpotUrl();

    int getSiteId();
}
