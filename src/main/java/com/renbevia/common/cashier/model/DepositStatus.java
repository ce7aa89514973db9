/*
 * Gson wrapper exposing the deposits object as a StatusList of request rows.
 */
package com.renbevia.common.cashier.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply data of get_deposits.
 */
public class DepositStatus {

    @SerializedName("deposits")
    private StatusList depositStatus;

    public StatusList getDepositStatus() {
        return depositStatus;
    }
}
