/*
 * Carries the form a payment system returns for confirming a payment: its name and id, form type,
 * field list, action, method and a map of form values. Gson decodes it from JSON, and it is
 * Parcelable so it can pass between Android components. The Parcel constructor and writeToParcel
 * must read and write the same seven values in the same order, so a new field has to go at the
 * same position in both.
 */
package com.renbevia.common.cashier.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class PaymentSystemConfirmItem implements Parcelable {

    /**
     * The id is a String here but an int in PaymentSystemItem, under the same JSON key.
     */
    @SerializedName("PaymentSystem_name")
    private String paymentSystemName;
    @SerializedName("PaymentSystem_id")
    private String paymentSystemId;
    @SerializedName("FormType")
    private String formType;
    @SerializedName("fields")
    private List<PaymentSystemConfirmField> fields;
    @SerializedName("action")
    private String action;
    @SerializedName("method")
    private String method;
    @SerializedName("FormDate")
    private Map<String, String> formDate;

    protected PaymentSystemConfirmItem(Parcel in) {
        paymentSystemName = in.readString();
        paymentSystemId = in.readString();
        formType = in.readString();
        // Each field is rebuilt through PaymentSystemConfirmField.CREATOR, which matches the
        // writeTypedList call in writeToParcel.
        fields = in.createTypedArrayList(PaymentSystemConfirmField.CREATOR);
        action = in.readString();
        method = in.readString();
        // readHashMap returns a raw HashMap whose values are treated as strings, matching the
        // Map<String, String> that writeMap stores. The String class loader is enough because only
        // strings are stored.
        formDate = in.readHashMap(String.class.getClassLoader());
    }

    public static final Creator<PaymentSystemConfirmItem> CREATOR = new Creator<PaymentSystemConfirmItem>() {
        @Override
        public PaymentSystemConfirmItem createFromParcel(Parcel in) {
            return new PaymentSystemConfirmItem(in);
        }

        @Override
        public PaymentSystemConfirmItem[] newArray(int size) {
            return new PaymentSystemConfirmItem[size];
        }
    };

    public String getPaymentSystemName() {
        return paymentSystemName;
    }

    public void setPaymentSystemName(String paymentSystemName) {
        this.paymentSystemName = paymentSystemName;
    }

    public String getPaymentSystemId() {
        return paymentSystemId;
    }

    public void setPaymentSystemId(String paymentSystemId) {
        this.paymentSystemId = paymentSystemId;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public List<PaymentSystemConfirmField> getFields() {
        return fields;
    }

    public void setFields(List<PaymentSystemConfirmField> fields) {
        this.fields = fields;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, String> getFormDate() {
        return formDate;
    }

    public void setFormDate(Map<String, String> formDate) {
        this.formDate = formDate;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(paymentSystemName);
        parcel.writeString(paymentSystemId);
        parcel.writeString(formType);
        parcel.writeTypedList(fields);
        parcel.writeString(action);
        parcel.writeString(method);
        parcel.writeMap(formDate);
    }
}
