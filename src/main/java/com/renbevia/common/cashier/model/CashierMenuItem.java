/*
 * Gson model of one cashier menu entry from the config: a key and a deep link.
 */
package com.renbevia.common.cashier.model;

import com.google.gson.annotations.SerializedName;

public class CashierMenuItem {

    @SerializedName("key")
    private String key;
    @SerializedName("deepLink")
    private String deepLink;

    public String getKey() {
        return key;
    }

    public String getDeepLink() {
        return deepLink;
    }
}
