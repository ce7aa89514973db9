/*
 * Gson fills the id, minimum bet and currency from capitalized keys; there are no setters.
 */
package com.renbevia.models.jackpot;

import com.google.gson.annotations.SerializedName;

/**
 * Metadata of one pool, matched to PoolList by pool id.
 */
public class JackpotPoolMetadata {
    @SerializedName("Id")
    private long id;
    /**
     * A primitive double, so a missing key reads as 0.0.
     */
    @SerializedName("MinBetAmount")
    private double minBetAmount;
    @SerializedName("Currency")
    private String currency;

    public long getId() {
        return id;
    }

    public double getMinBetAmount() {
        return minBetAmount;
    }

    public String getCurrency() {
        return currency;
    }
}
