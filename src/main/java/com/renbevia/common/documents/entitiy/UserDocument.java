/*
 * Holds one user document. Gson fills the type number, name and image data string from the server
 * keys "image_type", "name" and "image_data". The transient fields hold values kept only on the
 * client, which Gson neither reads nor writes.
 */
package com.renbevia.common.documents.entitiy;

import com.google.gson.annotations.SerializedName;

public class UserDocument {
    /**
     * The type number is 1-based: UploadDocumentPresenter reads the display name at index typeId -
     * 1, so a value of 0 or one past the array's length throws there.
     */
    @SerializedName("image_type")
    private int typeId;
    @SerializedName("name")
    private String name;
    @SerializedName("image_data")
    private String imageData;
    // Type name shown in the lists; not sent by the server.
    private transient String imageType;
    /**
     * Transient, like imageType above and isNew below, so Gson skips this field both when parsing
     * and when serializing.
     */
    private transient String imageFormat;
    private transient boolean isNew;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public String getImageFormat() {
        return imageFormat;
    }

    public void setImageFormat(String imageFormat) {
        this.imageFormat = imageFormat;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
