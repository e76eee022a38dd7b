package com.dradavel.nearkart.companylanding.whatmate.listener;

import com.dradavel.nearkart.companylanding.whatmate.dto.SalesTrackerDto;

public interface SalesTrackerListener {

    /**
     * Opens the sales lead of the tapped row.
     */
    void openSalesLead(SalesTrackerDto salesTrackerDto);
}
