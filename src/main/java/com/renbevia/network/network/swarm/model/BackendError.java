/*
 * Gson model for a backend error body: the result, details and result_text keys fill the three
 * fields, which are read only through getters.
 */
package com.renbevia.network.network.swarm.model;

import com.google.gson.annotations.SerializedName;

public class BackendError {

    @SerializedName("result")
    private int resultCode;

    @SerializedName("details")
    private String details;

    @SerializedName("result_text")
    private String resulText;

    public int getResultCode() {
        return resultCode;
    }

    public String getDetails() {
        return details;
    }

    public String getResulText() {
        return resulText;
    }
}
