/*
 * A mutable holder for one transaction: amounts as doubles, integer codes, display texts and a
 * Calendar date-time. Several values have a setter but no getter, so code outside this class can
 * write them but cannot read them back. Unlike BillingAddressDto it does not implement
 * Serializable, so it cannot go into an Intent as a Serializable extra.
 */
package com.dradavel.nearkart.setting.mywallet.dto;

import java.util.Calendar;

public class TransactionDto {

    private double amount;
    private double closingBalance;
    /**
     * Plain int codes with no range checks; every int field reads 0 until its setter is called.
     */
    private int creditOrDebit;
    private int currencyId;
    private String currencyName;
    private String image;
    private int orderStatus;
    private String subString;
    private String title;
    /**
     * The Calendar is stored and returned as the same object, not a copy. Changing the instance a
     * caller passed in or got back also changes this transaction's date-time.
     */
    private Calendar transactionDateTime;
    private String transactionNo;
    private int transactionStatus;
    private int transactionType;
    private int userId;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setClosingBalance(double closingBalance) {
        this.closingBalance = closingBalance;
    }

    public void setCreditOrDebit(int creditOrDebit) {
        this.creditOrDebit = creditOrDebit;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getSubString() {
        return subString;
    }

    public void setSubString(String subString) {
        this.subString = subString;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Calendar getTransactionDateTime() {
        return transactionDateTime;
    }

    public void setTransactionDateTime(Calendar transactionDateTime) {
        this.transactionDateTime = transactionDateTime;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    public void setTransactionStatus(int transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
