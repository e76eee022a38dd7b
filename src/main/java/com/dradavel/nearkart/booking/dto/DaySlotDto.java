/*
 * Holds one bookable time slot: its time as a Calendar, a count of available pax, and an enable
 * flag that DaySlotGridAdapter uses for styling and DayTypeSlotListAdapter uses to allow
 * selection.
 */
package com.dradavel.nearkart.booking.dto;

import java.io.Serializable;
import java.util.Calendar;

public class DaySlotDto implements Serializable {

	private Calendar slotTime;
	private int availablePax;
	private boolean isEnable;

	public Calendar getSlotTime() {
		return slotTime;
	}

	public void setSlotTime(Calendar slotTime) {
		this.slotTime = slotTime;
	}

	public int getAvailablePax() {
		return availablePax;
	}

	public void setAvailablePax(int availablePax) {
		this.availablePax = availablePax;
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}
}
