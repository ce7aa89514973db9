/*
 * Gson model pairing a numeric status with a nested Details object, readable only through its
 * getters.
 */
package com.renbevia.network.network.swarm.model.authentication;

import com.google.gson.annotations.SerializedName;

public class SwarmError {

    @SerializedName("status")
    private int status;

    @SerializedName("details")
    private Details details;

    public int getStatus() {
        return status;
    }

    public Details getDetails() {
        return details;
    }
}
