/*
 * Holds one table reservation over a start and end time as plain fields. Values are stored as
 * given, so nothing checks that startTime comes before endTime or that amount is a number.
 */
package com.dradavel.nearkart.orders.dto;

import java.util.Calendar;

public class BookingReservationDto {

    /**
     * The amount is kept as text, so any formatting or parsing is left to the code that sets or
     * reads it.
     */
    private String amount;
    /**
     * Both Calendar fields are kept by reference and returned as the same instance, so changing a
     * returned Calendar changes this reservation.
     */
    private Calendar endTime;
    private String orderNo;
    private Calendar startTime;
    private int status;
    private String tableNo;
    private String tableScheduleId;
    private String userName;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }

    public String getTableScheduleId() {
        return tableScheduleId;
    }

    public void setTableScheduleId(String tableScheduleId) {
        this.tableScheduleId = tableScheduleId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
