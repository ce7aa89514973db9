/*
 * Callback fired when a promotion post is tapped.
 */
package com.renbevia.common.promotions.listner;

import com.renbevia.common.promotions.models.PromotionPost;

public interface PromotionItemClickListner {
    void itemClick(PromotionPost promotionPost);
}
