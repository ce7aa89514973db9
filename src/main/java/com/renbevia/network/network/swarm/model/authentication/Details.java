/*
 * Holds the error text of a "details" object; null when "message" is missing.
 */
package com.renbevia.network.network.swarm.model.authentication;

import com.google.gson.annotations.SerializedName;

public class Details {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
