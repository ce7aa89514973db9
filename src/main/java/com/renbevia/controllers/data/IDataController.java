/*
 * Read access to the loaded lists of categories and providers.
 */
package com.renbevia.controllers.data;

import com.renbevia.models.options.Category;
import com.renbevia.models.options.Provider;

import java.util.List;

public interface IDataController {
    List<Category> getCategoryList();

    List<Provider> getProviderList();
}
