/*
 * Params object written as {"game_id": id}; set once in the constructor.
 */
package com.renbevia.models.requests.tournament;

import com.google.gson.annotations.SerializedName;

public class GameId {
    @SerializedName("game_id")
    private int id;

    public GameId(int id) {
        this.id = id;
    }
}
