/*
 * Gson target for a CMS response: a status string and the page it carries.
 */
package com.renbevia.common.profile.model;

import com.google.gson.annotations.SerializedName;

public class CMSItem {
    @SerializedName("status")
    private String status;
    @SerializedName("page")
    private CMSPage page;

    public String getStatus() {
        return status;
    }

    public CMSPage getPage() {
        return page;
    }
}
