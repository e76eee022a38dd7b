package com.dradavel.nearkart.companylanding.whatmate.listener;

import com.dradavel.nearkart.companylanding.whatmate.dto.SupportTrackerDto;

public interface SupportTrackerListener {

    /**
     * Opens the support request of the tapped row.
     */
    void open(SupportTrackerDto supportTrackerDto);
}
