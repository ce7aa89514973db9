/*
 * Gson reads only RequestId and Data; "Status" has no field, so it is dropped. T names the data
 * type the caller expects.
 */
package com.renbevia.network.network.swarm.model.responce;

import com.google.gson.annotations.SerializedName;

/**
 * A jackpot server reply: {"RequestId": ..., "Status": 1, "Data": ...}.
 */
public class CasinoResponsePacket<T> extends BetCoResponsePacket {

    @SerializedName("RequestId")
    private String rId;

    @SerializedName("Data")
    private T data;

    public String getrId() {
        return rId;
    }

    public T getData() {
        return data;
    }
}
