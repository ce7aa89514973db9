/*
 * Receives the filter page fragments for the container's pager.
 */
package com.renbevia.fragments.filter.presenter;

import androidx.fragment.app.Fragment;

import java.util.List;

public interface IFilterConteinerView {
    void drawViewPagerAdapter(List<Fragment> fragmentList);
}
