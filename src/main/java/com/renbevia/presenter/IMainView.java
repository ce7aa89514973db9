/*
 * Main screen callbacks: pager fragments to show, a tournament flag, lobby opening, jackpot
 * refresh and unsubscribe success.
 */
package com.renbevia.presenter;

import androidx.fragment.app.Fragment;

import java.util.List;

public interface IMainView {
    void drawViewPagerAdapter(List<Fragment> fragments);

    void hasTournament(boolean state);

    void openLobby();

    void updateJackpot();

    void unSubscribeSuccessed();
}
