/*
 * Gson fills code and data from the reply; T names the data type, as ResponsePacket<JsonObject> in
 * RecaptchaValidationManager. code is 0 when absent.
 */
package com.renbevia.network.network.swarm.model;

import com.renbevia.network.network.swarm.model.responce.BetCoResponsePacket;
import com.google.gson.annotations.SerializedName;

/**
 * A Swarm reply: {"rid": ..., "code": 0, "data": ...}.
 */
public class ResponsePacket<T> extends BetCoResponsePacket {

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
