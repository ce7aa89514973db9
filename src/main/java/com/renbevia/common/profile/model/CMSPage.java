/*
 * A CMS page with a title, content, version and nested child pages. It is filled by Gson and is
 * parcelable, so the whole tree can be passed between screens. The child list is written and read
 * recursively with the same CREATOR.
 */
package com.renbevia.common.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CMSPage implements Parcelable {
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content = "";
    @SerializedName("version")
    private String version;
    @SerializedName("children")
    private List<CMSPage> childPages = new ArrayList<>();

    public CMSPage() {
    }

    protected CMSPage(Parcel in) {
        title = in.readString();
        content = in.readString();
        version = in.readString();
        // Rebuilds the children with this class's CREATOR, mirroring writeTypedList in
        // writeToParcel; the read order must match the write order.
        childPages = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<CMSPage> CREATOR = new Creator<CMSPage>() {
        @Override
        public CMSPage createFromParcel(Parcel in) {
            return new CMSPage(in);
        }

        @Override
        public CMSPage[] newArray(int size) {
            return new CMSPage[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getVersion() {
        return version;
    }

    public List<CMSPage> getChildPages() {
        return childPages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(version);
        dest.writeTypedList(childPages);
    }
}
