/*
 * Callback interface with four methods, taking a position with a ReservationDaySlotDto, a date
 * string, an int count, or nothing.
 */
package com.dradavel.nearkart.companylanding.listener;

import com.dradavel.nearkart.companylanding.dto.ReservationDaySlotDto;

public interface ReservationListener {
    public void selectSlot(int position, ReservationDaySlotDto reservationDaySlotDto);
    public void selectDate(String date);
    public void selectPerson(int number);
    public void callServiceContact();
}
