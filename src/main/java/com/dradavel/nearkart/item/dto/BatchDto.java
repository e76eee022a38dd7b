/*
 * Holds one batch's identifiers, title, special instructions, item list and total as plain fields
 * with getters and setters. Strings and the list stay null and batchTotal stays 0 until their
 * setters are called. Implementing Serializable lets an instance go through Java serialization.
 */
package com.dradavel.nearkart.item.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class BatchDto implements Serializable {

    private String batchNo;
    private String orderNo;
    private String batchTitle;
    private String specialInstructions;
    private ArrayList<ItemDto> itemList;
    /**
     * Stored as given. Nothing here computes it from itemList or keeps the two in step.
     */
    private double batchTotal;

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBatchTitle() {
        return batchTitle;
    }

    public void setBatchTitle(String batchTitle) {
        this.batchTitle = batchTitle;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this object.
     */
    public ArrayList<ItemDto> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<ItemDto> itemList) {
        this.itemList = itemList;
    }

    public double getBatchTotal() {
        return batchTotal;
    }

    public void setBatchTotal(double batchTotal) {
        this.batchTotal = batchTotal;
    }

    public String getSpecialInstructions() {
        return specialInstructions;
    }

    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }
}
