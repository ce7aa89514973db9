/*
 * Gson wrapper holding status items under the "requests" key, shared by the deposit and withdrawal
 * replies.
 */
package com.renbevia.common.cashier.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatusList {

    @SerializedName("requests")
    private List<StatusItem> statusItemList;

    public List<StatusItem> getStatusItemList() {
        return statusItemList;
    }
}
