/*
 * Gson model of a single promotion post, also Parcelable so it can pass between components in a
 * Bundle or Intent; the parcel carries title, content and image as strings.
 */
package com.renbevia.common.promotions.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PromotionPost implements Parcelable {
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    /**
     * The JSON thumbnail field lands in image.
     */
    @SerializedName("thumbnail")
    private String image;

    /**
     * Reads in the same order writeToParcel writes; changing one without the other mixes up the
     * fields.
     */
    protected PromotionPost(Parcel in) {
        title = in.readString();
        content = in.readString();
        image = in.readString();
    }

    /**
     * Required static field through which Android rebuilds posts from a Parcel.
     */
    public static final Creator<PromotionPost> CREATOR = new Creator<PromotionPost>() {
        @Override
        public PromotionPost createFromParcel(Parcel in) {
            return new PromotionPost(in);
        }

        @Override
        public PromotionPost[] newArray(int size) {
            return new PromotionPost[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(image);
    }
}
