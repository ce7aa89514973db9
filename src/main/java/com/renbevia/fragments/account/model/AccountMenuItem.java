/*
 * A plain Gson model with getters only, where each field is filled from the JSON key of the same
 * name. Entries nest through childItemsList, so one menu is a tree that callers walk through
 * getChildItemsList.
 */
package com.renbevia.fragments.account.model;

import com.google.gson.annotations.SerializedName;
import com.renbevia.seettings.model.SettingsItem;

import java.util.List;

/**
 * An entry of the config's main.accountMenuItem; a group holds its entries in childItemsList.
 */
public class AccountMenuItem implements SettingsItem {

    @SerializedName("key")
    private String key;
    @SerializedName("webPageUrl")
    private String webPageUrl;
    @SerializedName("deepLink")
    private String deepLink;
    /**
     * When its key is absent from the JSON, this flag, like the other boolean flags, stays false,
     * which is Gson's default for a missing primitive.
     */
    @SerializedName("groupType")
    private boolean groupType;
    @SerializedName("simpleText")
    private boolean simpleText;
    @SerializedName("guestAccessible")
    private boolean guestAccessible;
    /**
     * Null rather than empty when the JSON has no childItemsList key.
     */
    @SerializedName("childItemsList")
    private List<AccountMenuItem> childItemsList;

    public String getKey() {
        return key;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public boolean isGroupType() {
        return groupType;
    }

    public boolean isSimpleText() {
        return simpleText;
    }

    public boolean isGuestAccessible() {
        return guestAccessible;
    }

    public List<AccountMenuItem> getChildItemsList() {
        return childItemsList;
    }
}
