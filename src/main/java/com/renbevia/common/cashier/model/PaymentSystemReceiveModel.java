/*
 * Gson model of the payment system list, which sits under a key equal to the command name.
 */
package com.renbevia.common.cashier.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the get_payment_list request.
 */
public class PaymentSystemReceiveModel {

    @SerializedName("get_payment_list")
    private List<PaymentSystemItem> paymentSystemItemList;

    public List<PaymentSystemItem> getPaymentSystemItemList() {
        return paymentSystemItemList;
    }
}
