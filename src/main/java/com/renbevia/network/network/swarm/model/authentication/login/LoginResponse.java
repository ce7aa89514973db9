/*
 * Gson reads both tokens from the login reply's data; either stays null when its key is absent, so
 * callers check before use.
 */
package com.renbevia.network.network.swarm.model.authentication.login;

import com.google.gson.annotations.SerializedName;

/**
 * Data of the login reply.
 */
public class LoginResponse {

    @SerializedName("auth_token")
    private String authToken;

    @SerializedName("jwe_token")
    private String jweToken;

    public String getAuthToken() {
        return authToken;
    }

    public String getJweToken() {
        return jweToken;
    }
}
