/*
 * Gson model of one deposit or withdrawal request row, listed through StatusList; only name and
 * status can change after parsing.
 */
package com.renbevia.common.cashier.model;

import com.google.gson.annotations.SerializedName;

public class StatusItem {

    @SerializedName("id")
    private long id;
    @SerializedName("payment_system_name")
    private String paymentSystemName;
    /**
     * Amount is a float, so large or fractional sums may not be held exactly.
     */
    @SerializedName("amount")
    private float amount;
    @SerializedName("date")
    private long date;
    @SerializedName("name")
    private String name;
    /**
     * Status is a raw int code taken from the reply as it stands.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("payment_info")
    private String paymentInfo;

    public long getId() {
        return id;
    }

    public String getPaymentSystemName() {
        return paymentSystemName;
    }

    public float getAmount() {
        return amount;
    }

    public long getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPaymentInfo() {
        return paymentInfo;
    }
}
