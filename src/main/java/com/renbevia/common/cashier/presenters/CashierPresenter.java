/*
 * Reads the cashier menu from the main config and hands it to the view as CashierMenuItem objects.
 */
package com.renbevia.common.cashier.presenters;

import com.renbevia.common.cashier.interfaces.ICashierView;
import com.renbevia.common.cashier.model.CashierMenuItem;
import com.renbevia.common.utils.ConfigUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

/**
 * Cashier menu from the main config's "cashierMenuItem" array.
 */
public class CashierPresenter {

    private ICashierView cashierView;

    public CashierPresenter(ICashierView cashierView) {
        this.cashierView = cashierView;
    }

    public void drawCashierMenuItems() {
        JSONArray menuItems = ConfigUtils.getInstance().getMainJson().optJSONArray("cashierMenuItem");
        // A missing array gives the view an empty list rather than null; Arrays.asList returns a
        // fixed-size list, so the view cannot add or remove items in it.
        cashierView.drawCashierMenuItemsAdapter(menuItems == null ? new ArrayList<>()
                : Arrays.asList(new Gson().fromJson(menuItems.toString(), CashierMenuItem[].class)));
    }
}
