package com.renbevia.seettings.model.language;

import com.google.gson.annotations.SerializedName;

/**
 * An entry of the config's main.availableLanguages: locale code and display name.
 */
public class LanguageResponseItem {

    /**
     * Null when the entry has no "short" member; Gson leaves missing members unset.
     */
    @SerializedName("short")
    private String jsonMemberShort;
    @SerializedName("full")
    private String full;

    public String getJsonMemberShort() {
        return jsonMemberShort;
    }

    public String getFull() {
        return full;
    }
}
