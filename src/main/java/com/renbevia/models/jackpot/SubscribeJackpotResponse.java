package com.renbevia.models.jackpot;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One jackpot with its pools: the subscribe reply and every later push for it.
 */
public class SubscribeJackpotResponse {
    /**
     * Keys are capitalised as the jackpot server sends them. Gson matches names case-sensitively,
     * so "id" would not fill this field.
     */
    @SerializedName("Id")
    private long id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Currency")
    private String currency;
    /**
     * Null, not empty, when a reply has no PoolList key.
     */
    @SerializedName("PoolList")
    private List<PoolList> poolList;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCurrency() {
        return currency;
    }

    public List<PoolList> getPoolList() {
        return poolList;
    }
}
