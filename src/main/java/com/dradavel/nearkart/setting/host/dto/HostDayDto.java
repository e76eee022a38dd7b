package com.dradavel.nearkart.setting.host.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One weekly slot of a host. Serializable: it is held by HostDetailsDto. Equality stays by
 * identity: rows are removed by the object they show.
 */
public class HostDayDto implements Serializable {

    private int dayOfWeek;
    private Calendar endTime;
    private String serverEndTime;
    private String serverStartTime;
    private Calendar startTime;

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }

    public String getServerEndTime() {
        return serverEndTime;
    }

    public void setServerEndTime(String serverEndTime) {
        this.serverEndTime = serverEndTime;
    }

    public String getServerStartTime() {
        return serverStartTime;
    }

    public void setServerStartTime(String serverStartTime) {
        this.serverStartTime = serverStartTime;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }
}
