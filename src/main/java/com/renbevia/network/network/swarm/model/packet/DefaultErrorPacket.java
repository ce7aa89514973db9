/*
 * Gson reads "msg" into message and "data" into ErrorData; either may be null.
 * RecaptchaValidationManager forwards message as the error text.
 */
package com.renbevia.network.network.swarm.model.packet;

import com.renbevia.network.network.swarm.model.ErrorData;
import com.google.gson.annotations.SerializedName;

/**
 * A reply whose "code" is not 0.
 */
public class DefaultErrorPacket {

    @SerializedName("msg")
    private String message;

    @SerializedName("data")
    private ErrorData data;

    public String getMessage() {
        return message;
    }

    public ErrorData getData() {
        return data;
    }
}
