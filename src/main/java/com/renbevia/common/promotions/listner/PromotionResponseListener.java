/*
 * Callback for the category list request: a result or nothing.
 */
package com.renbevia.common.promotions.listner;

import com.renbevia.common.promotions.models.PromotionModelList;

public interface PromotionResponseListener {
    void onResponse(PromotionModelList promotionModelList);

    void onEmpty();
}
