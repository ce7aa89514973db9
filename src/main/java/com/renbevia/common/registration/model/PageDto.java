package com.renbevia.common.registration.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a login or registration form: its title and its fields in display order.
 */
public class PageDto {
    @SerializedName("page_title")
    private String pageTitle;
    /**
     * Gson leaves this null when page_fields is absent, so callers must handle null as well as
     * empty.
     */
    @SerializedName("page_fields")
    private List<PageField> pageFields;

    public String getPageTitle() {
        return pageTitle;
    }

    public List<PageField> getPageFields() {
        return pageFields;
    }
}
