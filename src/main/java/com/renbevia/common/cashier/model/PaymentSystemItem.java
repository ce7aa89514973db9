/*
 * Describes one payment system offered to the user: its id, name, icon URL, info text, input
 * fields, whether an amount is asked for, and the amount field's title. Gson fills it from the
 * payment list response, and it is Parcelable so it can be handed to another screen. The Parcel
 * constructor must read values in the order writeToParcel writes them, which starts with name, not
 * with the id declared first.
 */
package com.renbevia.common.cashier.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PaymentSystemItem implements Parcelable {

    @SerializedName("PaymentSystem_id")
    private int paymentSystemId;
    @SerializedName("name")
    private String name;
    @SerializedName("PaymentSystemIconUrl")
    private String paymentSystemIconUrl;
    @SerializedName("infotext")
    private String infoText;
    @SerializedName("fields")
    private List<PaymentSystemField> fields;
    @SerializedName("has_amount")
    private Boolean hasAmount;
    @SerializedName("amount_field_title")
    private String amountFieldTitle;

    protected PaymentSystemItem(Parcel in) {
        name = in.readString();
        paymentSystemId = in.readInt();
        paymentSystemIconUrl = in.readString();
        infoText = in.readString();

        // readTypedList fills an existing list, so a fresh one is created before it is called.
        fields = new ArrayList<>();
        in.readTypedList(fields, PaymentSystemField.CREATOR);
        // hasAmount is stored as a byte: 0 = null, 1 = true, 2 = false
        byte tmpHasAmount = in.readByte();
        // Example: false is written as 2; reading 2 is neither 0 nor 1, so it gives false, while 1
        // gives true and 0 gives null.
        hasAmount = tmpHasAmount == 0 ? null : tmpHasAmount == 1;
        amountFieldTitle = in.readString();
    }

    public static final Creator<PaymentSystemItem> CREATOR = new Creator<PaymentSystemItem>() {
        @Override
        public PaymentSystemItem createFromParcel(Parcel in) {
            return new PaymentSystemItem(in);
        }

        @Override
        public PaymentSystemItem[] newArray(int size) {
            return new PaymentSystemItem[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPaymentSystemId() {
        return paymentSystemId;
    }

    public void setPaymentSystemId(int paymentSystemId) {
        this.paymentSystemId = paymentSystemId;
    }

    public String getPaymentSystemIconUrl() {
        return paymentSystemIconUrl;
    }

    public void setPaymentSystemIconUrl(String paymentSystemIconUrl) {
        this.paymentSystemIconUrl = paymentSystemIconUrl;
    }

    public String getInfoText() {
        return infoText;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public List<PaymentSystemField> getFields() {
        return fields;
    }

    public void setFields(List<PaymentSystemField> fields) {
        this.fields = fields;
    }

    public Boolean getHasAmount() {
        return hasAmount;
    }

    public void setHasAmount(Boolean hasAmount) {
        this.hasAmount = hasAmount;
    }

    public String getAmountFieldTitle() {
        return amountFieldTitle;
    }

    public void setAmountFieldTitle(String amountFieldTitle) {
        this.amountFieldTitle = amountFieldTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(name);
        parcel.writeInt(paymentSystemId);
        parcel.writeString(paymentSystemIconUrl);
        parcel.writeString(infoText);
        parcel.writeTypedList(fields);
        // The nested ternary writes the three-state code that the constructor decodes. This byte
        // must stay between the fields list and amountFieldTitle so that both sides stay aligned.
        parcel.writeByte((byte) (hasAmount == null ? 0 : hasAmount ? 1 : 2));
        parcel.writeString(amountFieldTitle);
    }
}
