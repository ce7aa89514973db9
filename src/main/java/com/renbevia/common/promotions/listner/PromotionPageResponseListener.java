/*
 * Callback for a promotions page that got no content.
 */
package com.renbevia.common.promotions.listner;

public interface PromotionPageResponseListener {
    void onEmptyResponse();
}
