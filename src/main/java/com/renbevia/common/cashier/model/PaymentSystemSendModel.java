/*
 * Mutable request body that Gson serialises under the JSON names on each field. Callers fill it
 * through setters, and several fields have a setter but no getter, so once set they are read only
 * through serialisation.
 */
package com.renbevia.common.cashier.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Body of the payment system requests (get_payment_list, send_payment_fields).
 */
public class PaymentSystemSendModel {

    @SerializedName("command")
    private String command;
    @SerializedName("hostType")
    private String hostType;
    /**
     * Numeric ids are ints, so any that are never set go out as 0.
     */
    @SerializedName("uniqueID")
    private int uniqueID;
    @SerializedName("siteID")
    private int siteID;
    @SerializedName("currency")
    private String currency;
    @SerializedName("lang")
    private String lang;
    @SerializedName("paymentType")
    private String paymentType;
    /**
     * Map of form values, serialised as a JSON object under the key FormDate.
     */
    @SerializedName("FormDate")
    private Map<String, String> formDate;
    @SerializedName("paymentMethod")
    private int paymentMethod;
    @SerializedName("returnUrl")
    private String returnUrl;
    /**
     * Serialised as rCode; its accessors are getrCode and setrCode.
     */
    @SerializedName("rCode")
    private int rCode;
    /**
     * Plain string sent as hashCode; it has nothing to do with Object.hashCode(), which this class
     * does not override.
     */
    @SerializedName("hashCode")
    private String hashCode;
    @SerializedName("userCountry")
    private String userCountry;
    @SerializedName("userIp")
    private String userIp;
    @SerializedName("userId")
    private String userId;
    /**
     * Sent as passwordHash; the class stores whatever string the setter receives.
     */
    @SerializedName("passwordHash")
    private String passwordHash;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setHostType(String hostType) {
        this.hostType = hostType;
    }

    public int getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(int uniqueID) {
        this.uniqueID = uniqueID;
    }

    public int getSiteID() {
        return siteID;
    }

    public void setSiteID(int siteID) {
        this.siteID = siteID;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setFormDate(Map<String, String> formDate) {
        this.formDate = formDate;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public int getrCode() {
        return rCode;
    }

    public void setrCode(int rCode) {
        this.rCode = rCode;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPasswordHash(String passwordHash) {
        this.passwordHash = passwordHash;
    }
}
