/*
 * Receives the jackpot page fragments for the container's pager.
 */
package com.renbevia.fragments.jackpot.presenter;

import androidx.fragment.app.Fragment;

import java.util.List;

public interface IJackpotContainerView {
    void drawViewPagerAdapter(List<Fragment> fragments);
}
