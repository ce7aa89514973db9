package com.renbevia.common.promotions.models;

import com.google.gson.annotations.SerializedName;

/**
 * A promotion category; its name is also the CMS category slug.
 */
public class PromotionsModel {
    /**
     * name is also used as the tab title in PromotionsMainPresenter.
     */
    @SerializedName("name")
    private String name;

    public PromotionsModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
