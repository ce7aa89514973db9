/*
 * Gson reads {"data": {"details": {"message": ...}, "result_text": ...}}; a reply without "data"
 * gives a null getData(), and each inner part is null when missing.
 */
package com.renbevia.network.network.swarm.model;

import com.renbevia.network.network.swarm.model.authentication.Details;
import com.google.gson.annotations.SerializedName;

/**
 * A backend error whose "details" is an object with a message.
 */
public class BackendErrorModelWithDetails {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Static nested, so Gson can build it without an enclosing instance.
     */
    public static class Data {

        @SerializedName("details")
        private Details details;

        @SerializedName("result_text")
        private String resulText;

        public Details getDetails() {
            return details;
        }

        public String getResulText() {
            return resulText;
        }
    }
}
