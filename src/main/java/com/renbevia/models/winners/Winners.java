/*
 * Gson model of one winner entry. Each field is bound to a snake_case JSON key through
 * SerializedName, for example win_amount to winAmount, and each getter and setter only reads or
 * writes its own field.
 */
package com.renbevia.models.winners;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Winners {

    /**
     * Every field uses a boxed type, so a key missing from the JSON leaves the field null rather
     * than 0, and callers that unbox these getters must check for null first.
     */
    @SerializedName("partner_id")
    @Expose
    private Integer partnerId;
    @SerializedName("game_id")
    @Expose
    private Integer gameId;
    @SerializedName("game_name")
    @Expose
    private String gameName;
    @SerializedName("win_amount")
    @Expose
    private Double winAmount;
    @SerializedName("player_user_name")
    @Expose
    private String playerUserName;
    @SerializedName("currency_value")
    @Expose
    private Double currencyValue;
    /**
     * Kept as the raw string from the JSON, with no parsing or time zone handling in this class.
     */
    @SerializedName("time")
    @Expose
    private String time;
    /**
     * A string code, unlike the numeric partner and game ids.
     */
    @SerializedName("currency_id")
    @Expose
    private String currencyId;

    public Integer getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(Integer partnerId) {
        this.partnerId = partnerId;
    }

    public Integer getGameId() {
        return gameId;
    }

    public void setGameId(Integer gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public Double getWinAmount() {
        return winAmount;
    }

    public void setWinAmount(Double winAmount) {
        this.winAmount = winAmount;
    }

    public String getPlayerUserName() {
        return playerUserName;
    }

    public void setPlayerUserName(String playerUserName) {
        this.playerUserName = playerUserName;
    }

    public Double getCurrencyValue() {
        return currencyValue;
    }

    public void setCurrencyValue(Double currencyValue) {
        this.currencyValue = currencyValue;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

}
