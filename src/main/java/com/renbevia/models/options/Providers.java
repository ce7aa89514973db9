/*
 * Gson wrapper for a reply whose top-level "providers" array is read into Provider objects; null
 * when absent.
 */
package com.renbevia.models.options;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Providers {

    @SerializedName("providers")
    @Expose
    private List<Provider> providers;

    public List<Provider> getProviders() {
        return providers;
    }
}
