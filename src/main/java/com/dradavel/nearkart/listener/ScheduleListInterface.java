/*
 * Declares seven callbacks: one takes a schedule type and a ScheduleDto, and the other six take
 * only a list position.
 */
package com.dradavel.nearkart.listener;

import com.dradavel.nearkart.dto.ScheduleDto;

public interface ScheduleListInterface {
    void openAppointmentDetails(int scheduleType, ScheduleDto scheduleDto);

    void approveSchedule(int position);

    void rejectSchedule(int position);

    void cancelSchedule(int position);

    void chat(int position);

    void chatHost(int position);

    void chatBusiness(int position);
}
