/*
 * One prize row: a place and the amount paid for it; both stay 0 when absent.
 */
package com.renbevia.models.requests.tournament;

import com.google.gson.annotations.SerializedName;

public class PrizeStructure {
    @SerializedName("place")
    private int place;
    @SerializedName("amount")
    private double amount;

    public int getPlace() {
        return place;
    }

    public double getAmount() {
        return amount;
    }
}
