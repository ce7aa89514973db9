/*
 * Gson reads id, title and games_count, all as strings, so a numeric games count must be parsed by
 * whoever reads it; Serializable lets a whole Category be put into a Bundle or Intent.
 */
package com.renbevia.models.options;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A game category; the id is a number sent as a string.
 */
public class Category implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("games_count")
    @Expose
    private String gamesCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getGamesCount() {
        return gamesCount;
    }
}
