/*
 * Declares two callbacks on a reservation: one with a status and an index, and one with just an
 * index.
 */
package com.dradavel.nearkart.orders.listener;

import com.dradavel.nearkart.orders.dto.BookingReservationDto;

public interface BookingListViewListener {

    void changeStatus(BookingReservationDto bookingReservationDto, int status, int i);
    void takeActions(int i, BookingReservationDto bookingReservationDto);
}
