package com.renbevia.models.topPlayerModels;

import com.google.gson.annotations.SerializedName;

/**
 * Data of get_top_player_list for a game: {"top_player_list": {...}}, absent when the game is in
 * no tournament.
 */
public class DataWebViewTopPlayers {
    /**
     * Null is the no-tournament case, not an error. Check it before use.
     */
    @SerializedName("top_player_list")
    private TopPlayerList topPlayerList;

    public TopPlayerList getTopPlayerList() {
        return topPlayerList;
    }
}
