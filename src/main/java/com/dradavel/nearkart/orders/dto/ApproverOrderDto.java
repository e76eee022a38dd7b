/*
 * Holds one order as flat fields with no logic: each setter stores its argument as given and each
 * getter returns it, so nothing is checked, trimmed or defaulted. Numeric fields start at 0 and
 * object fields at null until they are set.
 */
package com.dradavel.nearkart.orders.dto;

import java.util.Calendar;

public class ApproverOrderDto {

    private int branchCurrencyId;
    private String branchCurrencyTitle;
    private String deliveryType;
    private int deliveryTypeCode;
    private String email;
    /**
     * The invoice is kept by reference. The setter keeps the caller's object, so later changes to
     * that InvoiceDto show through getInvoiceDto.
     */
    private InvoiceDto invoiceDto;
    /**
     * Stored as an int rather than a boolean, and the class puts no limit on its value.
     */
    private int isRefund;
    private String name;
    private String notes;
    /**
     * A mutable Calendar kept by reference: getOrderDateTime returns the same instance, so
     * changing it changes this order's date. orderTime is a separate String that is neither
     * derived from it nor checked against it.
     */
    private Calendar orderDateTime;
    private String orderNo;
    private String orderTime;
    private int refundHistoryCount;
    private String refundStatus;
    /**
     * The status code and statusTitle are set independently, so nothing here keeps the title
     * matching the code. The same holds for deliveryTypeCode and deliveryType.
     */
    private int status;
    private String statusTitle;
    private String tableNo;
    private String userId;

    public void setBranchCurrencyId(int branchCurrencyId) {
        this.branchCurrencyId = branchCurrencyId;
    }

    public void setBranchCurrencyTitle(String branchCurrencyTitle) {
        this.branchCurrencyTitle = branchCurrencyTitle;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public InvoiceDto getInvoiceDto() {
        return invoiceDto;
    }

    public void setInvoiceDto(InvoiceDto invoiceDto) {
        this.invoiceDto = invoiceDto;
    }

    public int getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(int isRefund) {
        this.isRefund = isRefund;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Calendar getOrderDateTime() {
        return orderDateTime;
    }

    public void setOrderDateTime(Calendar orderDateTime) {
        this.orderDateTime = orderDateTime;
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

    public void setRefundHistoryCount(int refundHistoryCount) {
        this.refundHistoryCount = refundHistoryCount;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
