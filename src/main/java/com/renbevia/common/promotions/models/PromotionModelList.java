/*
 * Gson model of the category list response: a status string and the categories array.
 */
package com.renbevia.common.promotions.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromotionModelList {
    @SerializedName("status")
    private String status;
    @SerializedName("categories")
    private List<PromotionsModel> promotionsModelList;

    /**
     * status stays null when built here; only deserialisation fills it.
     */
    public PromotionModelList(List<PromotionsModel> promotionsModelList) {
        this.promotionsModelList = promotionsModelList;
    }

    public String getStatus() {
        return status;
    }

    public List<PromotionsModel> getPromotionsModelList() {
        return promotionsModelList;
    }
}
