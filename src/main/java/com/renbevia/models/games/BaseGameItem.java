package com.renbevia.models.games;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of games and the count of all games matching the request.
 */
public class BaseGameItem implements Serializable {

    /**
     * Kept as the string that was sent. Parse it before comparing it with the size of gameItems,
     * which holds only this page.
     */
    @SerializedName("total_count")
    @Expose
    private String totalCount;
    @SerializedName("games")
    @Expose
    private List<GameItem> gameItems;

    public String getTotalCount() {
        return totalCount;
    }

    public List<GameItem> getGameItems() {
        return gameItems;
    }
}
