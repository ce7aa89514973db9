package com.renbevia.network.network.swarm.model;

import com.google.gson.annotations.SerializedName;

/**
 * A reply whose "data.result" marks a backend error.
 */
public class BackendErrorModel {

    /**
     * Only the data key is read. Anything else in the reply is ignored.
     */
    @SerializedName("data")
    private BackendError data;

    public BackendError getData() {
        return data;
    }
}
