/*
 * One message as sent by the server, filled by Gson from the keys id, subject, body, date and
 * checked. It is parcelable, so lists of messages can travel in intent extras. The parcel
 * constructor reads the fields in the exact order writeToParcel writes them.
 */
package com.renbevia.common.messaging.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MessageItem implements Parcelable {
    @SerializedName("id")
    private long id;
    @SerializedName("subject")
    private String subject;
    @SerializedName("body")
    private String body;
    @SerializedName("date")
    private long date;
    @SerializedName("checked")
    private boolean checked;

    /**
     * Must read in the same order as writeToParcel: id, subject, body, date, then checked as a
     * byte. Reordering either side corrupts every field after the change.
     */
    protected MessageItem(Parcel in) {
        id = in.readLong();
        subject = in.readString();
        body = in.readString();
        date = in.readLong();
        checked = in.readByte() != 0;
    }

    public static final Creator<MessageItem> CREATOR = new Creator<MessageItem>() {
        @Override
        public MessageItem createFromParcel(Parcel in) {
            return new MessageItem(in);
        }

        @Override
        public MessageItem[] newArray(int size) {
            return new MessageItem[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public long getDate() {
        return date;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(subject);
        parcel.writeString(body);
        parcel.writeLong(date);
        // The boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        parcel.writeByte((byte) (checked ? 1 : 0));
    }
}
