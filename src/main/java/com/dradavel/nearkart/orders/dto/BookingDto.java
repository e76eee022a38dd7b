/*
 * Groups the time slots of one table, named by tableNo. The list is stored and returned by
 * reference, so it is shared with whoever set it and is null until set.
 */
package com.dradavel.nearkart.orders.dto;

import java.util.ArrayList;

public class BookingDto {

    private ArrayList<BookingTimingsDto> bookingTimingsList;
    private String tableNo;

    public ArrayList<BookingTimingsDto> getBookingTimingsList() {
        return bookingTimingsList;
    }

    public void setBookingTimingsList(ArrayList<BookingTimingsDto> bookingTimingsList) {
        this.bookingTimingsList = bookingTimingsList;
    }

    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }
}
