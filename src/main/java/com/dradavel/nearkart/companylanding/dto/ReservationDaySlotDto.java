/*
 * Holds one reservation slot with its id, time, status code and person count, using plain
 * accessors that neither validate nor derive values.
 */
package com.dradavel.nearkart.companylanding.dto;

import java.io.Serializable;
import java.util.Calendar;

public class ReservationDaySlotDto implements Serializable {
    private String slotId;
    private Calendar slotTime;
    private int status;
    private int noOfPerson;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * Returns the same mutable Calendar passed to the setter, so callers changing it also change
     * this slot's time.
     */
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

    public int getNoOfPerson() {
        return noOfPerson;
    }

    public void setNoOfPerson(int noOfPerson) {
        this.noOfPerson = noOfPerson;
    }
}
