/*
 * Callbacks reporting which day, time slots, people entry or host was picked, each by list
 * position.
 */
package com.dradavel.nearkart.reservation.listener;

import java.util.ArrayList;

public interface BookListener
{
    public void selectDay( int positoin );
    public void selectTimeSlot( ArrayList<Integer> positions );
    public void selectPeople( int positoin );
    public void selectHost( int positoin );
}
