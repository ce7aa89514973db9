/*
 * Gson wrapper for a reply whose top-level "categories" array is read into Category objects; the
 * list is null when the key is absent.
 */
package com.renbevia.models.options;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Categories {

    @SerializedName("categories")
    @Expose
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}
