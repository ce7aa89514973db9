/*
 * Gson model of a city and its bet shops, acting as a parent row in an expandable RecyclerView
 * whose children are the shops and which starts collapsed.
 */
package com.renbevia.common.cashier.model;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityItem implements Parent<BetShop> {

    @SerializedName("name")
    private String name;
    @SerializedName("bet_shops")
    private List<BetShop> betShops;

    public String getName() {
        return name;
    }

    @Override
    public List<BetShop> getChildList() {
        return betShops;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
