/*
 * Gson model whose "history" array becomes a list of History entries, left null when the key is
 * absent.
 */
package com.renbevia.common.cashier.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply data of balance_history.
 */
public class WithdrawHistory {

    @SerializedName("history")
    private List<History> history;

    public List<History> getHistory() {
        return history;
    }
}
