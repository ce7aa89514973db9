/*
 * Params of the pool metadata request, written as JackpotId, Currency and PartnerId; all three are
 * fixed at construction, since the class has no setters.
 */
package com.renbevia.models.packets.jackpot;

import com.google.gson.annotations.SerializedName;

public class RequestGetJackpotPoolMetadata {
    @SerializedName("JackpotId")
    private long jackpotId;
    @SerializedName("Currency")
    private String currency;
    @SerializedName("PartnerId")
    private int partnerId;

    public RequestGetJackpotPoolMetadata(long jackpotId, String currency, int partnerId) {
        this.jackpotId = jackpotId;
        this.currency = currency;
        this.partnerId = partnerId;
    }
}
