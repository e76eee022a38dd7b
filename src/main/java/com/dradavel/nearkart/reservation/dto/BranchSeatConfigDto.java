/*
 * Serializable holder for a branch's booking page settings: page, day and time titles, a contact
 * detail label and a seat text, plus two int limits and two int switches. Every field has a plain
 * getter and setter with no validation. Nothing here sets defaults, so unset strings stay null and
 * unset ints read as 0.
 */
package com.dradavel.nearkart.reservation.dto;

import java.io.Serializable;

/**
 * This is the dto class for branch seat configuration
 */

public class BranchSeatConfigDto implements Serializable {

    private String bookingPageMainTitle;
    private String bookingDayTitle;
    private String bookingTimeTitle;
    /**
     * The class does not bound or cross-check either limit; negative or zero values are stored as
     * given.
     */
    private int maxSlotsReservation;
    private int maxDayReservation;
    private String bookingContactDetailLabelText;
    /**
     * Held as an int rather than a boolean, so any value is accepted; its meaning rests entirely
     * with the code that reads it.
     */
    private int enableBookingContactDetailFlag;
    /**
     * Same int switch pattern as the contact detail flag, with no range enforced here.
     */
    private int enableSeat;
    private String seatText;

    public String getBookingPageMainTitle() {
        return bookingPageMainTitle;
    }

    public void setBookingPageMainTitle(String bookingPageMainTitle) {
        this.bookingPageMainTitle = bookingPageMainTitle;
    }

    public String getBookingDayTitle() {
        return bookingDayTitle;
    }

    public void setBookingDayTitle(String bookingDayTitle) {
        this.bookingDayTitle = bookingDayTitle;
    }

    public String getBookingTimeTitle() {
        return bookingTimeTitle;
    }

    public void setBookingTimeTitle(String bookingTimeTitle) {
        this.bookingTimeTitle = bookingTimeTitle;
    }

    public int getMaxSlotsReservation() {
        return maxSlotsReservation;
    }

    public void setMaxSlotsReservation(int maxSlotsReservation) {
        this.maxSlotsReservation = maxSlotsReservation;
    }

    public int getMaxDayReservation() {
        return maxDayReservation;
    }

    public void setMaxDayReservation(int maxDayReservation) {
        this.maxDayReservation = maxDayReservation;
    }

    public String getBookingContactDetailLabelText() {
        return bookingContactDetailLabelText;
    }

    public void setBookingContactDetailLabelText(String bookingContactDetailLabelText) {
        this.bookingContactDetailLabelText = bookingContactDetailLabelText;
    }

    public int getEnableBookingContactDetailFlag() {
        return enableBookingContactDetailFlag;
    }

    public void setEnableBookingContactDetailFlag(int enableBookingContactDetailFlag) {
        this.enableBookingContactDetailFlag = enableBookingContactDetailFlag;
    }

    public int getEnableSeat() {
        return enableSeat;
    }

    public void setEnableSeat(int enableSeat) {
        this.enableSeat = enableSeat;
    }

    public String getSeatText() {
        return seatText;
    }

    public void setSeatText(String seatText) {
        this.seatText = seatText;
    }
}
