/*
 * Holds one bonus as returned by the backend: Gson maps each snake_case JSON key named in
 * @SerializedName onto a field, and the getters and setters give plain access to them. Money
 * limits sit one level deeper, in MoneyRequirenments, which holds one nested object per currency
 * code, each with a currency id and a minimum and maximum amount. Start and end dates are stored
 * as Integer and read back as long, so they can be handed straight to getDateString, which turns a
 * seconds value into a dd/MM/yy string. The class and every nested class implement Serializable,
 * so a whole bonus, including its currency limits, can go through Java serialization.
 */
package com.renbevia.common.bonuses.models;

import android.text.format.DateFormat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Model class to represent the response of the backend
 */
public class BonusModel implements Serializable {

    /**
     * Boxed Boolean, so it stays null when can_accept is missing from the JSON; a caller that
     * tests it directly in a condition unboxes it and throws NullPointerException in that case.
     */
    @SerializedName("can_accept")
    @Expose
    private Boolean canAccept;
    @SerializedName("source")
    @Expose
    private Integer source;
    /**
     * Integer keeps the JSON number as a 32-bit value; getStartDate widens it to long so it
     * matches the parameter type of getDateString.
     */
    @SerializedName("start_date")
    @Expose
    private Integer startDate;
    @SerializedName("end_date")
    @Expose
    private Integer endDate;
    /**
     * Double, so a fractional amount such as 12.5 is kept as is; null when the key is absent.
     */
    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("expiration_days")
    @Expose
    private Integer expirationDays;
    @SerializedName("wagering_factor")
    @Expose
    private Integer wageringFactor;
    @SerializedName("bonus_type")
    @Expose
    private Integer bonusType;
    /**
     * Primitive, unlike the other flags and counts, so a missing key leaves it false rather than
     * null.
     */
    @SerializedName("is_for_verified_players_only")
    @Expose
    private boolean isForVerifiedPlayersOnly;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("deposit_wagering_factor")
    @Expose
    private Integer depositWageringFactor;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Typed as Object, so Gson fills it with whatever the JSON holds: a String, a Double for any
     * number, a Boolean, a map for an object, a list for an array, or null; the same holds for
     * expirationDate, externalId and amountPercent.
     */
    @SerializedName("client_bonus_expiration_date")
    @Expose
    private Object clientBonusExpirationDate;
    @SerializedName("expiration_date")
    @Expose
    private Object expirationDate;
    /**
     * The JSON key is read with exactly this spelling, so changing the annotation value changes
     * which key fills the field; the field stays null when the key is absent.
     */
    @SerializedName("money_requirenments")
    @Expose
    private MoneyRequirenments moneyRequirenments;
    @SerializedName("partner_bonus_id")
    @Expose
    private Integer partnerBonusId;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("acceptance_type")
    @Expose
    private Integer acceptanceType;
    @SerializedName("result_type")
    @Expose
    private Integer resultType;
    @SerializedName("external_id")
    @Expose
    private Object externalId;
    @SerializedName("amount_percent")
    @Expose
    private Object amountPercent;
    @SerializedName("trigger_type")
    @Expose
    private Integer triggerType;
    @SerializedName("deposit_count")
    @Expose
    private Integer depositCount;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPartnerBonusId() {
        return partnerBonusId;
    }

    public void setPartnerBonusId(Integer partnerBonusId) {
        this.partnerBonusId = partnerBonusId;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public boolean isForVerifiedPlayersOnly() {
        return isForVerifiedPlayersOnly;
    }

    public void setForVerifiedPlayersOnly(boolean isForVerifiedPlayersOnly) {
        this.isForVerifiedPlayersOnly = isForVerifiedPlayersOnly;
    }

    /**
     * Auto-unboxes the Integer and widens it to long, so calling this while startDate is null
     * throws NullPointerException; a stored 1500 comes back as 1500L.
     */
    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(Integer startDate) {
        this.startDate = startDate;
    }

    // date is in seconds
    public String getDateString(long date){
        // Multiplies by 1000L because java.util.Date counts milliseconds, so 90 seconds becomes
        // 90000 ms, which is then formatted as two-digit day, month and year in the device's
        // default time zone. It reads no field, so any seconds value can be passed, not only this
        // bonus's own dates.
        return DateFormat.format("dd/MM/yy", new Date(date * 1000L)).toString();
    }


    /**
     * Same unboxing as getStartDate: a null endDate throws NullPointerException here.
     */
    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(Integer endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns the raw Gson value, so callers must check its runtime type before casting; see the
     * field for the possible types.
     */
    public Object getClientBonusExpirationDate() {
        return clientBonusExpirationDate;
    }

    public void setClientBonusExpirationDate(Object clientBonusExpirationDate) {
        this.clientBonusExpirationDate = clientBonusExpirationDate;
    }

    public Object getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Object expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Integer getExpirationDays() {
        return expirationDays;
    }

    public void setExpirationDays(Integer expirationDays) {
        this.expirationDays = expirationDays;
    }

    public Integer getWageringFactor() {
        return wageringFactor;
    }

    public void setWageringFactor(Integer wageringFactor) {
        this.wageringFactor = wageringFactor;
    }

    public Integer getDepositWageringFactor() {
        return depositWageringFactor;
    }

    public void setDepositWageringFactor(Integer depositWageringFactor) {
        this.depositWageringFactor = depositWageringFactor;
    }

    /**
     * Null when money_requirenments was not in the JSON, so check it before reaching into a
     * currency.
     */
    public MoneyRequirenments getMoneyRequirenments() {
        return moneyRequirenments;
    }

    public void setMoneyRequirenments(MoneyRequirenments moneyRequirenments) {
        this.moneyRequirenments = moneyRequirenments;
    }

    /**
     * Can return null; see the field.
     */
    public Boolean getCanAccept() {
        return canAccept;
    }

    public void setCanAccept(Boolean canAccept) {
        this.canAccept = canAccept;
    }

    public Integer getBonusType() {
        return bonusType;
    }

    public void setBonusType(Integer bonusType) {
        this.bonusType = bonusType;
    }

    /**
     * Null when amount was absent, so unbox only after a check.
     */
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Integer getAcceptanceType() {
        return acceptanceType;
    }

    public void setAcceptanceType(Integer acceptanceType) {
        this.acceptanceType = acceptanceType;
    }

    public Integer getResultType() {
        return resultType;
    }

    public void setResultType(Integer resultType) {
        this.resultType = resultType;
    }

    public Object getExternalId() {
        return externalId;
    }

    public void setExternalId(Object externalId) {
        this.externalId = externalId;
    }

    public Object getAmountPercent() {
        return amountPercent;
    }

    public void setAmountPercent(Object amountPercent) {
        this.amountPercent = amountPercent;
    }

    public Integer getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(Integer triggerType) {
        this.triggerType = triggerType;
    }

    public Integer getDepositCount() {
        return depositCount;
    }

    public void setDepositCount(Integer depositCount) {
        this.depositCount = depositCount;
    }

    /**
     * Per-currency limits keyed by lowercase currency code; a currency missing from the JSON
     * leaves its field null. As a non-static inner class, each instance belongs to an enclosing
     * BonusModel, and Java serialization writes that enclosing instance along with it.
     */
    public class MoneyRequirenments implements Serializable {

        @SerializedName("amd")
        @Expose
        private Amd amd;

        @SerializedName("eur")
        @Expose
        private Eur eur;

        @SerializedName("gbp")
        @Expose
        private Gbp gbp;

        @SerializedName("irt")
        @Expose
        private Irt irt;

        @SerializedName("rub")
        @Expose
        private Rub rub;

        @SerializedName("uah")
        @Expose
        private Uah uah;

        @SerializedName("usd")
        @Expose
        private Usd usd;

        public Amd getAmd() {
            return amd;
        }

        public void setAmd(Amd amd) {
            this.amd = amd;
        }

        public Eur getEur() {
            return eur;
        }

        public void setEur(Eur eur) {
            this.eur = eur;
        }

        public Rub getRub() {
            return rub;
        }

        public void setRub(Rub rub) {
            this.rub = rub;
        }

        public Uah getUah() {
            return uah;
        }

        public void setUah(Uah uah) {
            this.uah = uah;
        }

        public Usd getUsd() {
            return usd;
        }

        public void setUsd(Usd usd) {
            this.usd = usd;
        }

        public Gbp getGbp() {
            return gbp;
        }

        public void setGbp(Gbp gbp) {
            this.gbp = gbp;
        }

        public Irt getIrt() {
            return irt;
        }
    }

    /**
     * One currency's limits: currency_id as a String, and max_amount and min_amount as Double,
     * each null when absent. Eur, Gbp, Irt, Rub, Uah and Usd read the same three JSON keys, so one
     * JSON shape fills all of them.
     */
    public class Amd implements Serializable {
        @SerializedName("currency_id")
        @Expose
        private String currencyId;
        @SerializedName("max_amount")
        @Expose
        private Double maxAmount;
        @SerializedName("min_amount")
        @Expose
        private Double minAmount;

        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        /**
         * Boxed Double; unbox only after a null check.
         */
        public Double getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(Double maxAmount) {
            this.maxAmount = maxAmount;
        }

        public Double getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(Double minAmount) {
            this.minAmount = minAmount;
        }

    }

    /**
     * Same keys and accessors as Amd.
     */
    public class Eur implements Serializable {

        @SerializedName("currency_id")
        @Expose
        private String currencyId;
        @SerializedName("max_amount")
        @Expose
        private Double maxAmount;
        @SerializedName("min_amount")
        @Expose
        private Double minAmount;

        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }


        public Double getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(Double maxAmount) {
            this.maxAmount = maxAmount;
        }

        public Double getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(Double minAmount) {
            this.minAmount = minAmount;
        }

    }

    /**
     * Same keys and accessors as Amd.
     */
    public class Gbp implements Serializable {
        @SerializedName("currency_id")
        @Expose
        private String currencyId;
        @SerializedName("max_amount")
        @Expose
        private Double maxAmount;
        @SerializedName("min_amount")
        @Expose
        private Double minAmount;


        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public Double getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(Double maxAmount) {
            this.maxAmount = maxAmount;
        }

        public Double getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(Double minAmount) {
            this.minAmount = minAmount;
        }

    }

    /**
     * Same three JSON keys as Amd, but only the minimum and maximum amounts have getters.
     */
    public class Irt implements Serializable {
        @SerializedName("currency_id")
        @Expose
        private String currencyId;
        @SerializedName("max_amount")
        @Expose
        private Double maxAmount;
        @SerializedName("min_amount")
        @Expose
        private Double minAmount;

        public Double getMinAmount() {
            return minAmount;
        }

        public Double getMaxAmount() {
            return maxAmount;
        }
    }

    /**
     * Same keys and accessors as Amd.
     */
    public class Rub implements Serializable {

        @SerializedName("currency_id")
        @Expose
        private String currencyId;
        @SerializedName("max_amount")
        @Expose
        private Double maxAmount;
        @SerializedName("min_amount")
        @Expose
        private Double minAmount;


        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public Double getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(Double maxAmount) {
            this.maxAmount = maxAmount;
        }

        public Double getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(Double minAmount) {
            this.minAmount = minAmount;
        }

    }

    /**
     * Same keys and accessors as Amd.
     */
    public class Uah implements Serializable {

        @SerializedName("currency_id")
        @Expose
        private String currencyId;
        @SerializedName("max_amount")
        @Expose
        private Double maxAmount;
        @SerializedName("min_amount")
        @Expose
        private Double minAmount;


        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public Double getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(Double maxAmount) {
            this.maxAmount = maxAmount;
        }

        public Double getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(Double minAmount) {
            this.minAmount = minAmount;
        }

    }

    /**
     * Same keys and accessors as Amd.
     */
    public class Usd implements Serializable {

        @SerializedName("currency_id")
        @Expose
        private String currencyId;
        @SerializedName("max_amount")
        @Expose
        private Double maxAmount;
        @SerializedName("min_amount")
        @Expose
        private Double minAmount;


        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public Double getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(Double maxAmount) {
            this.maxAmount = maxAmount;
        }

        public Double getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(Double minAmount) {
            this.minAmount = minAmount;
        }
    }
}
