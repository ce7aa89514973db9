/*
 * Gson model of a reply that carries both lists at once: "categories" into Category and
 * "providers" into Provider objects; either list is null when its key is missing.
 */
package com.renbevia.models.options;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * All categories and providers of the lobby.
 */
public class Options {

    @SerializedName("categories")
    @Expose
    private List<Category> categories;
    @SerializedName("providers")
    @Expose
    private List<Provider> providers;

    public List<Category> getCategories() {
        return categories;
    }

    public List<Provider> getProviders() {
        return providers;
    }
}
