/*
 * View side of the cashier menu, receiving the menu items to draw.
 */
package com.renbevia.common.cashier.interfaces;

import com.renbevia.common.cashier.model.CashierMenuItem;

import java.util.List;

public interface ICashierView {
    void drawCashierMenuItemsAdapter(List<CashierMenuItem> items);
}
