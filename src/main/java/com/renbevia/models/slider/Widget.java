package com.renbevia.models.slider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One slide: its image and the id of the game it opens.
 */
public class Widget {

    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Arrives as a string, so parse it before passing it to int lookups such as isFavouriteGame.
     */
    @SerializedName("game_id")
    @Expose
    private String gameId;

    public String getImage() {
        return image;
    }

    public String getGameId() {
        return gameId;
    }
}
