/*
 * Holds a chosen date as a mutable Calendar kept by reference, and a number of people as an int
 * that starts at 0.
 */
package com.dradavel.nearkart.reservation.dto;

import java.util.Calendar;

public class BookSelectModuleDto {

    private Calendar date;
    private int noOfPeople;

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public int getNoOfPeople() {
        return noOfPeople;
    }

    public void setNoOfPeople(int noOfPeople) {
        this.noOfPeople = noOfPeople;
    }
}
