package com.renbevia.common.registration.model;

import com.google.gson.annotations.SerializedName;

/**
 * One choice of a select field: the value sent to the server and the string resource name shown.
 */
public class FieldMap {
    /**
     * Both fields are filled only by Gson. There are no setters or constructor.
     */
    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
