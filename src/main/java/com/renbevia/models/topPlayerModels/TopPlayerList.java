/*
 * Leaderboard object nested under a tournament's "top_player_list" key, so the JSON path to the
 * rows is top_player_list.top_player_list. current_player is a single TopPlayer, null when absent;
 * the setters let callers replace either part after parsing.
 */
package com.renbevia.models.topPlayerModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A tournament's leaderboard and the logged-in player's own line.
 */
public class TopPlayerList {
    @SerializedName("top_player_list")
    private List<TopPlayer> topPlayerList;
    @SerializedName("current_player")
    private TopPlayer currentPlayer;

    public List<TopPlayer> getTopPlayerList() {
        return topPlayerList;
    }

    public void setTopPlayerList(List<TopPlayer> topPlayerList) {
        this.topPlayerList = topPlayerList;
    }

    public TopPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    public void setCurrentPlayer(TopPlayer currentPlayer) {
        this.currentPlayer = currentPlayer;
    }
}
