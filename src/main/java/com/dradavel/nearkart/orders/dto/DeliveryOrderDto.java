/*
 * Holds one ordered item together with its order's number, time, table, delivery type and status,
 * as plain fields stored and returned unchanged. The item is identified by orderItemId and its
 * order by orderNo.
 */
package com.dradavel.nearkart.orders.dto;

import java.util.Calendar;

public class DeliveryOrderDto {

    private String batchNo;
    private String deliveryType;
    private int deliveryTypeCode;
    private String displayName;
    /**
     * dropStatus is an int separate from status. Each has its own setter, and neither affects the
     * other.
     */
    private int dropStatus;
    /**
     * maxQty, minQty, multiplier and quantity are all Strings, so the class does no arithmetic or
     * range check on them. A caller comparing quantity with minQty or maxQty must parse them
     * first.
     */
    private String maxQty;
    private String minQty;
    private String multiplier;
    /**
     * A mutable Calendar held by reference and kept alongside the String orderTime. The two are
     * set separately and are not kept in step here.
     */
    private Calendar orderDatetime;
    private String orderItemId;
    private String orderNo;
    private String orderTime;
    /**
     * An int flag rather than a boolean, and any value is accepted.
     */
    private int outOfStock;
    private String productCode;
    /**
     * Only the stored logo value; the class builds no URL or image from it.
     */
    private String productLogo;
    private String quantity;
    private String specialInstruction;
    /**
     * status and statusTitle, like deliveryTypeCode and deliveryType, are an int code and a text
     * set one by one, so nothing here keeps a title matching its code.
     */
    private int status;
    private String statusTitle;
    private String tableNo;

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public int getDeliveryTypeCode() {
        return deliveryTypeCode;
    }

    public void setDeliveryTypeCode(int deliveryTypeCode) {
        this.deliveryTypeCode = deliveryTypeCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDropStatus(int dropStatus) {
        this.dropStatus = dropStatus;
    }

    public void setMaxQty(String maxQty) {
        this.maxQty = maxQty;
    }

    public String getMinQty() {
        return minQty;
    }

    public void setMinQty(String minQty) {
        this.minQty = minQty;
    }

    public String getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(String multiplier) {
        this.multiplier = multiplier;
    }

    public Calendar getOrderDatetime() {
        return orderDatetime;
    }

    public void setOrderDatetime(Calendar orderDatetime) {
        this.orderDatetime = orderDatetime;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getOutOfStock() {
        return outOfStock;
    }

    public void setOutOfStock(int outOfStock) {
        this.outOfStock = outOfStock;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductLogo() {
        return productLogo;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSpecialInstruction() {
        return specialInstruction;
    }

    public void setSpecialInstruction(String specialInstruction) {
        this.specialInstruction = specialInstruction;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }
}
