/*
 * Main screen actions: the tournament check, pager drawing, lobby opening, one-click app opening,
 * and the jackpot steps of connect, list, subscribe, unsubscribe and pool metadata.
 */
package com.renbevia.presenter;

import android.content.Context;

import com.renbevia.CasinoGameActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public interface IMainPresenter {
    void hasTournament();

    void drawTabViewPager(Context context, BottomNavigationView bottomNavigationView);

    void openLobby();

    void configureOpenAppInOneClick(CasinoGameActivity activity);

    void connectToJackpot();

    void getJackpotList();

    void subscribeToJackpot();

    void unSubscribeToJackpot();

    void getJackpotPoolMetadata();
}
