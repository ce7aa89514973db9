/*
 * One leaderboard line read by Gson: place as an int, player_name, and score as a double; the
 * numbers are 0 when missing.
 */
package com.renbevia.models.topPlayerModels;

import com.google.gson.annotations.SerializedName;

public class TopPlayer {
    @SerializedName("place")
    private int place;
    @SerializedName("player_name")
    private String playerName;
    @SerializedName("score")
    private double score;

    public int getPlace() {
        return place;
    }

    public String getPlayerName() {
        return playerName;
    }

    public double getScore() {
        return score;
    }
}
