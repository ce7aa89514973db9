/*
 * Callback for a check box on a categories or providers page, with the screen, the filter type,
 * the box and its new state.
 */
package com.renbevia.fragments.filter.categories_providers.presenter;

import android.widget.CompoundButton;

import com.renbevia.fragments.filter.enums.FilterPath;
import com.renbevia.fragments.filter.enums.FilterType;

public interface IFilterInteractor {
    void onCategoriesProvidersCheckedChanged(FilterPath filterPath, FilterType filterType, CompoundButton buttonView, boolean isChecked);
}
