/*
 * Gson writes the partner id and game id under the keys PartnerId and GameId; the constructor is
 * the only way in.
 */
package com.renbevia.models.jackpot;

import com.google.gson.annotations.SerializedName;

public class JackpotByGame {
    @SerializedName("PartnerId")
    private int partnerId;
    @SerializedName("GameId")
    private int gameId;

    public JackpotByGame(int partnerId, int gameId) {
        this.partnerId = partnerId;
        this.gameId = gameId;
    }
}
