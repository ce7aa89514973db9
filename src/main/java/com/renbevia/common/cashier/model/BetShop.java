/*
 * Gson model of a bet shop: its numeric id, sent as bet_shop_id on withdrawal, and its address.
 */
package com.renbevia.common.cashier.model;

import com.google.gson.annotations.SerializedName;

public class BetShop {

    @SerializedName("id")
    private int id;
    @SerializedName("address")
    private String address;

    public int getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }
}
