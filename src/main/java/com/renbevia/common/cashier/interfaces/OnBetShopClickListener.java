/*
 * Callback receiving a chosen bet shop with its group and child positions.
 */
package com.renbevia.common.cashier.interfaces;

import com.renbevia.common.cashier.model.BetShop;

public interface OnBetShopClickListener {
    void makeSelection(BetShop betShop, int groupPosition, int childPosition);
}
