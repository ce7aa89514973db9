/*
 * Callback receiving a payment system confirmation reply as a PaymentSystemConfirmModel.
 */
package com.renbevia.common.cashier.interfaces;

import com.renbevia.common.cashier.model.PaymentSystemConfirmModel;

/**
 * Called on the main thread.
 */
public interface PaymentSystemConfirmListener {
    void onResponse(PaymentSystemConfirmModel paymentSystemConfirmModel);
}
