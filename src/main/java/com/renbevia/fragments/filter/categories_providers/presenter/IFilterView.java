/*
 * Receives the categories or the providers once their request succeeds, with one callback for
 * each.
 */
package com.renbevia.fragments.filter.categories_providers.presenter;

import com.renbevia.models.options.Categories;
import com.renbevia.models.options.Providers;

public interface IFilterView {
    void onProvidersResponseSuccess(Providers providers);

    void onCategoriesResponseSuccess(Categories categories);
}
