/*
 * One settings row as parsed by Gson: the keys and type come from JSON. Title, description and
 * checked are transient, so Gson neither reads nor writes them, and they keep their defaults of
 * null, null and false until set on the device.
 */
package com.renbevia.seettings.model;

import com.google.gson.annotations.SerializedName;

/**
 * An entry of the config view settings.settings; title, description and checked are filled in on
 * the device.
 */
public class SettingsResponseItem implements SettingsItem {

    /**
     * The serialized names match the field names; they keep the JSON keys fixed if a field is
     * renamed.
     */
    @SerializedName("titleKey")
    private String titleKey;
    @SerializedName("descriptionKey")
    private String descriptionKey;
    @SerializedName("type")
    private String type;
    private transient String title;
    private transient String description;
    private transient boolean checked;

    public String getTitleKey() {
        return titleKey;
    }

    public String getDescriptionKey() {
        return descriptionKey;
    }

    /**
     * The one JSON-backed field that can be replaced after parsing.
     */
    public void setDescriptionKey(String descriptionKey) {
        this.descriptionKey = descriptionKey;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
