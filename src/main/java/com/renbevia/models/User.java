/*
 * A plain mutable holder of user fields. Two getters join a balance with the currency for display.
 */
package com.renbevia.models;

/**
 * The current user: the session id, and after login the account fields shown in the toolbar.
 */
public class User {

    private String sessionId;
    private long userId;
    private String userName;
    private String userAuthToken;
    /**
     * Balances are kept as strings and shown exactly as set, with no number formatting.
     */
    private String userBalance;
    private String userBonusBalance;
    private String userCurrency;
    private boolean verified;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserAuthToken(String userAuthToken) {
        this.userAuthToken = userAuthToken;
    }

    public void setUserBalance(String userBalance) {
        this.userBalance = userBalance;
    }

    public void setUserBonusBalance(String userBonusBalance) {
        this.userBonusBalance = userBonusBalance;
    }

    public String getUserCurrency() {
        return userCurrency;
    }

    public void setUserCurrency(String userCurrency) {
        this.userCurrency = userCurrency;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * Plain concatenation: "12.50" and "EUR" give "12.50 EUR". A field never set prints as the
     * word null, as in "null EUR".
     */
    public String getUserBalanceAndCurrency() {
        return userBalance + " " + userCurrency;
    }

    /**
     * Uses the same currency field as the main balance.
     */
    public String getUserBonusBalanceAndCurrency() {
        return userBonusBalance + " " + userCurrency;
    }
}
