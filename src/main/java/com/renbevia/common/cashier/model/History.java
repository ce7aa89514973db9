/*
 * Holds one entry of the user's account history as decoded by Gson, mapping the snake_case JSON
 * keys to fields through SerializedName. Every field uses a wrapper or reference type, so any key
 * missing from the JSON leaves its field null rather than zero. There is no logic beyond the
 * accessors.
 */
package com.renbevia.common.cashier.model;

import com.google.gson.annotations.SerializedName;

public class History {

    /**
     * Float, so amount and balance are decoded as single-precision values, and amounts with many
     * digits can differ slightly from the JSON text.
     */
    @SerializedName("amount")
    private Float amount;
    @SerializedName("bet_id")
    private Long betId;
    /**
     * betId and transactionId have getters only, so they are filled solely by Gson reading the
     * JSON.
     */
    @SerializedName("transaction_id")
    private Long transactionId;
    @SerializedName("operation")
    private Integer operation;
    @SerializedName("operation_name")
    private String operationName;
    @SerializedName("balance")
    private Float balance;
    @SerializedName("date_time")
    private Long dateTime;
    /**
     * A preformatted date string kept apart from the numeric dateTime; nothing here derives one
     * from the other.
     */
    @SerializedName("custom_date_time")
    private String customDateTime;
    @SerializedName("game")
    private String game;
    @SerializedName("product_category")
    private Integer productCategory;
    @SerializedName("product")
    private String product;
    /**
     * Typed as Object, so Gson picks the Java type from the JSON value. A JSON number becomes a
     * Double, so 12 reads back as 12.0; a string becomes a String, an object becomes a map, and
     * null stays null. Callers must check the type before casting.
     */
    @SerializedName("payment_system_id")
    private Object paymentSystemId;
    @SerializedName("payment_system_name")
    private Object paymentSystemName;
    @SerializedName("buddy_id")
    private Object buddyId;
    @SerializedName("buddy_name")
    private Object buddyName;

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public Long getBetId() {
        return betId;
    }

    public Long getTransactionId() {
        return transactionId;
    }

    public Integer getOperation() {
        return operation;
    }

    public void setOperation(Integer operation) {
        this.operation = operation;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public Float getBalance() {
        return balance;
    }

    public void setBalance(Float balance) {
        this.balance = balance;
    }

    public Long getDateTime() {
        return dateTime;
    }

    public void setDateTime(Long dateTime) {
        this.dateTime = dateTime;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public Integer getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(Integer productCategory) {
        this.productCategory = productCategory;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public Object getPaymentSystemId() {
        return paymentSystemId;
    }

    public void setPaymentSystemId(Object paymentSystemId) {
        this.paymentSystemId = paymentSystemId;
    }

    public Object getPaymentSystemName() {
        return paymentSystemName;
    }

    public void setPaymentSystemName(Object paymentSystemName) {
        this.paymentSystemName = paymentSystemName;
    }

    public Object getBuddyId() {
        return buddyId;
    }

    public void setBuddyId(Object buddyId) {
        this.buddyId = buddyId;
    }

    public Object getBuddyName() {
        return buddyName;
    }

    public void setBuddyName(Object buddyName) {
        this.buddyName = buddyName;
    }

    public String getCustomDateTime() {
        return customDateTime;
    }

    public void setCustomDateTime(String customDateTime) {
        this.customDateTime = customDateTime;
    }

}
