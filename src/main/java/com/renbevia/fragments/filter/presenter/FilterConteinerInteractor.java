/*
 * Builds the filter screen's two pages, labels their tabs and records checkbox changes in the
 * shared FilterManager singleton. The presenter creates it with a context and a filter path. The
 * page list puts providers first and categories second, so tab titles are matched to pages by
 * position and swapped for the MORE_GAMES path. Checkbox changes use the path passed in with each
 * call, not the stored one.
 */
package com.renbevia.fragments.filter.presenter;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.renbevia.R;
import com.renbevia.controllers.data.filter.FilterManager;
import com.renbevia.fragments.filter.categories_providers.FilterFragment;
import com.renbevia.fragments.filter.enums.FilterPath;
import com.renbevia.fragments.filter.enums.FilterType;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class FilterConteinerInteractor implements IFilterConteinerInteractor {
    private Context context;
    private FilterPath filterPath;

    /**
     * Leaves context and filterPath null, so setTabTitles would throw if called on an instance
     * built this way.
     */
    public FilterConteinerInteractor() {
    }

    FilterConteinerInteractor(Context context, FilterPath filterPath) {
        this.context = context;
        this.filterPath = filterPath;
    }

    @Override
    public List<Fragment> getViewPagerFragments() {
        return new ArrayList<Fragment>() {{
            add(FilterFragment.newInstance(filterPath, FilterType.PROVIDERS));
            add(FilterFragment.newInstance(filterPath, FilterType.CATEGORIES));
        }};
    }

    @Override
    public void setTabTitles(TabLayout tabLayout) {
        String[] tabTitles = context.getResources().getStringArray(R.array.filter_tab_titles);
        if (filterPath == FilterPath.MORE_GAMES) {
            // Arrays.asList is backed by the array itself, so this swap reorders tabTitles in
            // place.
            Collections.swap(Arrays.asList(tabTitles), 0, 1);
        }
        for (int i = 0; i < tabTitles.length; i++) {
            // Throws if the TabLayout has fewer tabs than there are titles, so the tabs must
            // already exist.
            Objects.requireNonNull(tabLayout.getTabAt(i)).setText(tabTitles[i]);
        }
    }


    @Override
    public void onCheckBoxCheckedChange(FilterPath filterPath, FilterType filterType, CompoundButton buttonView, boolean isChecked) {
        FilterManager filterManager = FilterManager.getInstance();
        switch (filterType) {
            case PROVIDERS:
                // Providers are keyed by the view's tag as text; a missing tag becomes the string
                // "null".
                if (isChecked)
                    filterManager.addSelectedProvider(filterPath, String.valueOf(buttonView.getTag()));
                else
                    filterManager.removeSelectedProvider(filterPath, String.valueOf(buttonView.getTag()));
                break;
            case CATEGORIES:
                // Categories are keyed by the checkbox's view id, turned into a decimal string.
                if (isChecked)
                    filterManager.addSelectedCategory(filterPath, String.valueOf(buttonView.getId()));
                else
                    filterManager.removeSelectedCategory(filterPath, String.valueOf(buttonView.getId()));
                break;
        }
    }
}
