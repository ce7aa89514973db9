/*
 * Each tournament has two roles: Gson fills it from tournament replies, and Room stores it in
 * tournament_table through CasinoDao. Only the fields without @Ignore become columns, matching the
 * tournament_table schema in CasinoDatabase_Impl; the other fields live only in memory. Room fills
 * loaded rows through the setters, so each stored field keeps its getter and setter pair.
 */
package com.renbevia.models.requests.tournament;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.renbevia.models.topPlayerModels.TopPlayerList;
import com.renbevia.utils.views.circular_indicator_button.BetCoCircularIndicatorButton;

import java.util.List;

/**
 * One tournament; the first six fields are also the favourite row of tournament_table.
 */
@Entity(tableName = "tournament_table")
public class ResultItem {
    /**
     * id is both the JSON key and the row key, so inserting a tournament whose id is already
     * stored replaces that row under CasinoDao's REPLACE strategy.
     */
    @PrimaryKey
    @SerializedName("id")
    private int id;
    @SerializedName("registration_amount")
    private double registrationAmount;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("name")
    private String name;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("prize_fund")
    private double prizeFund;
    /**
     * Not stored, so a tournament loaded from the table comes back with participated false.
     */
    @Ignore
    @SerializedName("is_participated")
    private boolean participated;
    /**
     * Not stored; null on items loaded from tournament_table and on replies without
     * prize_structure.
     */
    @Ignore
    @SerializedName("prize_structure")
    private List<PrizeStructure> prizeStructure;
    /**
     * Not stored; this object has its own "top_player_list" key holding the array, see
     * TopPlayerList.
     */
    @Ignore
    @SerializedName("top_player_list")
    private TopPlayerList topPlayerList;
    // State of the join button, kept on the client only.
    @Ignore
    private transient BetCoCircularIndicatorButton.State state = BetCoCircularIndicatorButton.State.DEFAULT;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getRegistrationAmount() {
        return registrationAmount;
    }

    public void setRegistrationAmount(double registrationAmount) {
        this.registrationAmount = registrationAmount;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public double getPrizeFund() {
        return prizeFund;
    }

    public void setPrizeFund(double prizeFund) {
        this.prizeFund = prizeFund;
    }

    public boolean isParticipated() {
        return participated;
    }

    public void setParticipated(boolean participated) {
        this.participated = participated;
    }

    public List<PrizeStructure> getPrizeStructure() {
        return prizeStructure;
    }

    public void setPrizeStructure(List<PrizeStructure> prizeStructure) {
        this.prizeStructure = prizeStructure;
    }

    public TopPlayerList getTopPlayerList() {
        return topPlayerList;
    }

    public void setTopPlayerList(TopPlayerList topPlayerList) {
        this.topPlayerList = topPlayerList;
    }

    public BetCoCircularIndicatorButton.State getState() {
        return state;
    }

    public void setState(BetCoCircularIndicatorButton.State state) {
        this.state = state;
    }
}
