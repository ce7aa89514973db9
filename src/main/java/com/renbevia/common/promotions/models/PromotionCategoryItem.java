/*
 * Gson model of a promotion category response; its posts array maps to promotionPost.
 */
package com.renbevia.common.promotions.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromotionCategoryItem {
    @SerializedName("posts")
    private List<PromotionPost> promotionPost;

    public List<PromotionPost> getPromotionPost() {
        return promotionPost;
    }
}
