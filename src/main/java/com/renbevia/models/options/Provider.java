package com.renbevia.models.options;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A game provider: name is the key sent in requests, title the text shown.
 */
public class Provider {

    /**
     * Use name, not title, whenever a provider goes into a request.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("title")
    @Expose
    private String title;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
