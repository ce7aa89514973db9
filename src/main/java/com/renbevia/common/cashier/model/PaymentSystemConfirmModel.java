/*
 * Wraps the server's reply to a payment confirmation: a status, a message and, under
 * send_payment_fields, the PaymentSystemConfirmItem holding the form to show. Gson decodes it, and
 * it can travel in a Parcel with the item nested as its own Parcelable.
 */
package com.renbevia.common.cashier.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentSystemConfirmModel implements Parcelable {

    @SerializedName("send_payment_fields")
    private PaymentSystemConfirmItem paymentSystemConfirmItem;
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    /**
     * Reads status, then message, then the item, the same order writeToParcel uses, which differs
     * from the order the fields are declared. The class loader lets readParcelable find the item's
     * CREATOR, and an item written as null reads back as null.
     */
    protected PaymentSystemConfirmModel(Parcel in) {
        status = in.readString();
        message = in.readString();
        paymentSystemConfirmItem = in.readParcelable(PaymentSystemConfirmItem.class.getClassLoader());
    }

    public static final Creator<PaymentSystemConfirmModel> CREATOR = new Creator<PaymentSystemConfirmModel>() {
        @Override
        public PaymentSystemConfirmModel createFromParcel(Parcel in) {
            return new PaymentSystemConfirmModel(in);
        }

        @Override
        public PaymentSystemConfirmModel[] newArray(int size) {
            return new PaymentSystemConfirmModel[size];
        }
    };

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public PaymentSystemConfirmItem getPaymentSystemConfirmItem() {
        return paymentSystemConfirmItem;
    }

    public void setPaymentSystemConfirmItem(PaymentSystemConfirmItem paymentSystemConfirmItem) {
        this.paymentSystemConfirmItem = paymentSystemConfirmItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(status);
        parcel.writeString(message);
        parcel.writeParcelable(paymentSystemConfirmItem, i);
    }
}
