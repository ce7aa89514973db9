/*
 * Gson model for a reply whose "bonuses" array becomes a list of BonusModel.
 */
package com.renbevia.common.bonuses.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BonusListModel {
    @SerializedName("bonuses")
    private List<BonusModel> bonuses;

    public List<BonusModel> getBonuses() {
        return bonuses;
    }
}
