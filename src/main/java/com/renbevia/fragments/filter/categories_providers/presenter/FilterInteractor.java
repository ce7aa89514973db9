/*
 * Forwards a categories or providers check-box change unchanged to the inherited
 * onCheckBoxCheckedChange, so both pages go through the container interactor's single check-box
 * handler.
 */
package com.renbevia.fragments.filter.categories_providers.presenter;

import android.widget.CompoundButton;

import com.renbevia.fragments.filter.enums.FilterPath;
import com.renbevia.fragments.filter.enums.FilterType;
import com.renbevia.fragments.filter.presenter.FilterConteinerInteractor;

/**
 * Records a check box change in the filter selection, as FilterConteinerInteractor does.
 */
public final class FilterInteractor extends FilterConteinerInteractor implements IFilterInteractor {

    @Override
    public void onCategoriesProvidersCheckedChanged(FilterPath filterPath, FilterType filterType, CompoundButton buttonView, boolean isChecked) {
        onCheckBoxCheckedChange(filterPath, filterType, buttonView, isChecked);
    }
}
