/*
 * Groups the slots of one day type: an int code, the name DayTypeSlotListAdapter shows as the row
 * title, and the DaySlotDto list that fills that row's grid.
 */
package com.dradavel.nearkart.booking.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class DayTypeDto implements Serializable {
    private int dayType;
    private String dayTypeName;
    /**
     * This list may be null or empty, and the row then shows no grid.
     */
    private ArrayList<DaySlotDto> daySlotList;

    public int getDayType() {
        return dayType;
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }

    public String getDayTypeName() {
        return dayTypeName;
    }

    public void setDayTypeName(String dayTypeName) {
        this.dayTypeName = dayTypeName;
    }

    public ArrayList<DaySlotDto> getDaySlotList() {
        return daySlotList;
    }

    public void setDaySlotList(ArrayList<DaySlotDto> daySlotList) {
        this.daySlotList = daySlotList;
    }
}
