/*
 * Callback delivering one fetched promotion category with its posts.
 */
package com.renbevia.common.promotions.listner;

import com.renbevia.common.promotions.models.PromotionCategoryItem;

public interface PromotionCategoryListner {
    void onResponse(PromotionCategoryItem promotionCategoryItem);
}
