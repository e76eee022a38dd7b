/*
 * Holds one sales-tracker record as plain mutable fields with accessor methods and no logic of its
 * own. A record can carry further records of the same type in itemList, so one object can hold
 * nested item rows. Amounts, quantity, status and parentId are kept as text exactly as set;
 * nothing here parses, checks or computes them.
 */
package com.dradavel.nearkart.companylanding.whatmate.dto;

import java.util.ArrayList;
import java.util.Calendar;

public class SalesTrackerDto {

    private String category;
    private String clientName;
    private String company;
    /**
     * The Calendar is kept by reference, so changing that Calendar after setCreatedDateTime also
     * changes what getCreatedDateTime returns.
     */
    private Calendar createdDateTime;
    private String currencySymbol;
    /**
     * Stored as text, and its currency sign is kept apart in currencySymbol; the value is neither
     * parsed nor checked here.
     */
    private String itemAmount;
    /**
     * Null until setItemList is called. The getter returns this same list, so adding to the list
     * it returns changes this record's items.
     */
    private ArrayList<SalesTrackerDto> itemList;
    private String itemName;
    /**
     * Text like itemAmount, with its own sign in netAmtCurrencySymbol; nothing here derives it
     * from the items in itemList.
     */
    private String netAmount;
    private String netAmtCurrencySymbol;
    /**
     * Text here, unlike the int parentId of SupportTrackerDto, so callers must convert when moving
     * ids between the two.
     */
    private String parentId;
    private String quantity;
    private String requirement;
    private String status;
    /**
     * Stays 0 until setTransId is called, because int fields default to 0.
     */
    private int transId;
    /**
     * Held by reference in the same way as createdDateTime.
     */
    private Calendar updatedDateTime;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public Calendar getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(Calendar createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getItemAmount() {
        return itemAmount;
    }

    public void setItemAmount(String itemAmount) {
        this.itemAmount = itemAmount;
    }

    public ArrayList<SalesTrackerDto> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<SalesTrackerDto> itemList) {
        this.itemList = itemList;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public String getNetAmtCurrencySymbol() {
        return netAmtCurrencySymbol;
    }

    public void setNetAmtCurrencySymbol(String netAmtCurrencySymbol) {
        this.netAmtCurrencySymbol = netAmtCurrencySymbol;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }

    public Calendar getUpdatedDateTime() {
        return updatedDateTime;
    }

    public void setUpdatedDateTime(Calendar updatedDateTime) {
        this.updatedDateTime = updatedDateTime;
    }
}
