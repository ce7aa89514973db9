/*
 * Mutable Gson model of a payment form field (title, key, type, value, regex) that is also
 * Parcelable. Instances come from JSON, from a Parcel, or from the no-argument constructor
 * followed by the setters.
 */
package com.renbevia.common.cashier.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentSystemField implements Parcelable {

    @SerializedName("title")
    private String title;
    @SerializedName("key")
    private String key;
    @SerializedName("type")
    private String type;
    @SerializedName("value")
    private String value;
    /**
     * JSON key is "regex" here, unlike "regexp" in PaymentSystemConfirmField.
     */
    @SerializedName("regex")
    private String regex;

    /**
     * Creates a field with every value null, to be filled through the setters.
     */
    public PaymentSystemField() {
    }

    /**
     * Reads in the order writeToParcel writes (title, key, type, value, regex); a mismatch swaps
     * values between fields.
     */
    protected PaymentSystemField(Parcel in) {
        title = in.readString();
        key = in.readString();
        type = in.readString();
        value = in.readString();
        regex = in.readString();
    }

    /**
     * Parcelable factory used by the platform to rebuild single instances and typed arrays.
     */
    public static final Creator<PaymentSystemField> CREATOR = new Creator<PaymentSystemField>() {
        @Override
        public PaymentSystemField createFromParcel(Parcel in) {
            return new PaymentSystemField(in);
        }

        @Override
        public PaymentSystemField[] newArray(int size) {
            return new PaymentSystemField[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(key);
        parcel.writeString(type);
        parcel.writeString(value);
        parcel.writeString(regex);
    }
}
