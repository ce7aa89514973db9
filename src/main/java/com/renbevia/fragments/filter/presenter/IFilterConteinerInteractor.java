/*
 * Supplies the filter container's pages and tab titles, and records a check-box change with its
 * screen, filter type, box and new state; FilterInteractor routes its page callback into the last
 * method.
 */
package com.renbevia.fragments.filter.presenter;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.renbevia.fragments.filter.enums.FilterPath;
import com.renbevia.fragments.filter.enums.FilterType;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public interface IFilterConteinerInteractor {
    List<Fragment> getViewPagerFragments();

    void setTabTitles(TabLayout tabLayout);

    void onCheckBoxCheckedChange(FilterPath filterPath, FilterType filterType, CompoundButton buttonView, boolean isChecked);
}
