/*
 * Declares one callback that takes a booking, its timings, an int index and an int status.
 */
package com.dradavel.nearkart.orders.listener;

import com.dradavel.nearkart.orders.dto.BookingDto;
import com.dradavel.nearkart.orders.dto.BookingTimingsDto;

public interface BookingListListener {

    void handleTableStatus(BookingDto bookingDto, BookingTimingsDto bookingTimingsDto, int i, int status);
}
