/*
 * Gson wrapper exposing the withdrawals object as a StatusList of request rows.
 */
package com.renbevia.common.cashier.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply data of get_withdrawals.
 */
public class WithdrawStatus {

    @SerializedName("withdrawals")
    private StatusList withdrawStatus;

    public StatusList getWithdrawStatus() {
        return withdrawStatus;
    }
}
