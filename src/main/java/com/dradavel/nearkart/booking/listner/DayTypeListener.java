package com.dradavel.nearkart.booking.listner;

import com.dradavel.nearkart.booking.dto.DaySlotDto;

/**
 * Interface for listening day slot item.
 */

public interface DayTypeListener {
    /**
     * Called by DayTypeSlotListAdapter when an enabled slot is tapped. Disabled slots never reach
     * it.
     */
    void selectItem(DaySlotDto daySlotDto);
}
