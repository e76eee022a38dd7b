/*
 * Carries an order's id, branch, table schedule id, status and time as a Serializable Intent
 * extra. Setters store values as given, and each field starts null or 0. Its ids are Strings, and
 * the Calendar is serialized along with it.
 */
package com.dradavel.nearkart.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * An order handed to the cart. Serializable: it is the Intent extra "orderObject".
 */
public class TransferOrderDto implements Serializable {

    private String branchCode;
    /**
     * The getter returns this Calendar itself, so a caller that changes it changes the order's
     * time.
     */
    private Calendar dateTime;
    private String orderId;
    private int status;
    private String tableScheduleId;

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public Calendar getDateTime() {
        return dateTime;
    }

    public void setDateTime(Calendar dateTime) {
        this.dateTime = dateTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTableScheduleId() {
        return tableScheduleId;
    }

    public void setTableScheduleId(String tableScheduleId) {
        this.tableScheduleId = tableScheduleId;
    }
}
