/*
 * Gson model of one payment confirmation field, also Parcelable so it can be written to and read
 * back from a Parcel.
 */
package com.renbevia.common.cashier.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentSystemConfirmField implements Parcelable {

    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;
    @SerializedName("type")
    private String type;
    @SerializedName("regexp")
    private String regexp;

    /**
     * Reads the four strings in the order writeToParcel writes them (key, value, type, regexp);
     * changing one order without the other shifts every value into the wrong field.
     */
    protected PaymentSystemConfirmField(Parcel in) {
        key = in.readString();
        value = in.readString();
        type = in.readString();
        regexp = in.readString();
    }

    /**
     * Parcelable factory used by the platform to rebuild single instances and typed arrays.
     */
    public static final Creator<PaymentSystemConfirmField> CREATOR = new Creator<PaymentSystemConfirmField>() {
        @Override
        public PaymentSystemConfirmField createFromParcel(Parcel in) {
            return new PaymentSystemConfirmField(in);
        }

        @Override
        public PaymentSystemConfirmField[] newArray(int size) {
            return new PaymentSystemConfirmField[size];
        }
    };

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public String getRegexp() {
        return regexp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(key);
        parcel.writeString(value);
        parcel.writeString(type);
        parcel.writeString(regexp);
    }
}
