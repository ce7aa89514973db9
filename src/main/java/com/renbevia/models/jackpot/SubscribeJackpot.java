/*
 * A subscription payload that Gson serializes under capitalized keys. Two constructors build it,
 * and only the second fills the player id.
 */
package com.renbevia.models.jackpot;

import com.google.gson.annotations.SerializedName;

public class SubscribeJackpot {
    @SerializedName("JackpotId")
    private long jackpotId;
    // Left null (not sent) for a guest.
    @SerializedName("PlayerId")
    private Long playerId;
    @SerializedName("Currency")
    private String currency;
    @SerializedName("Source")
    private int source;

    public SubscribeJackpot(long jackpotId, String currency, int source) {
        this.jackpotId = jackpotId;
        this.currency = currency;
        this.source = source;
    }

    /**
     * Chains to the three-argument constructor, then boxes playerId into the Long field, so
     * PlayerId is written.
     */
    public SubscribeJackpot(long jackpotId, long playerId, String currency, int source) {
        this(jackpotId, currency, source);
        this.playerId = playerId;
    }
}
