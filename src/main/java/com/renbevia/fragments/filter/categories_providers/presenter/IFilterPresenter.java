/*
 * Presenter contract for the categories and providers page: report a check change for a screen,
 * and request categories or providers.
 */
package com.renbevia.fragments.filter.categories_providers.presenter;

import android.widget.CompoundButton;

import com.renbevia.fragments.filter.enums.FilterPath;

public interface IFilterPresenter {
    void onCheckedChanged(FilterPath filterPath, CompoundButton buttonView, boolean isChecked);

    void getCategories();

    void getProviders();
}
