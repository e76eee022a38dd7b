/*
 * Serializable holder for one slot: a string id, its time as a Calendar and an int status, each
 * read and written through a plain getter and setter with no checks.
 */
package com.dradavel.nearkart.reservation.dto;

import java.io.Serializable;
import java.util.Calendar;

public class BookSlotTimeDto implements Serializable {

    private String slotId;
    private Calendar slotTime;
    private int status;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public Calendar getSlotTime() {
        return slotTime;
    }

    public void setSlotTime(Calendar slotTime) {
        this.slotTime = slotTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
