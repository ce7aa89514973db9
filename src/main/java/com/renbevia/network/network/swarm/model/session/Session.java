/*
 * Gson reads the session id from "sid"; null when the key is missing.
 */
package com.renbevia.network.network.swarm.model.session;

import com.google.gson.annotations.SerializedName;

/**
 * Data of the request_session reply.
 */
public class Session {

    @SerializedName("sid")
    private String sId;

    public String getsId() {
        return sId;
    }
}
