/*
 * Groups the branch, host, location, start time and status fields of one schedule entry. It is a
 * plain bean with no logic: fields start null or 0 and setters store values as given. Unlike
 * AppointmentDetailDto it does not implement Serializable. It also keeps branchCode,
 * tableScheduleId and userId as Strings where that class uses ints, so copying between the two
 * needs a conversion for each of these.
 */
package com.dradavel.nearkart.dto;

import java.util.Calendar;

public class ScheduleDto {

    private String address;
    /**
     * Text here, while AppointmentDetailDto holds branchCode as an int. Copying it across needs
     * Integer.parseInt, which throws NumberFormatException on non-numeric or empty text.
     */
    private String branchCode;
    private String branchLogo;
    private String branchName;
    private String hostId;
    private String hostName;
    /**
     * The number and its title have separate setters, so nothing keeps them in agreement. The same
     * holds for tableStatus and tableStatusTitle.
     */
    private int hostStatus;
    private String hostStatusTitle;
    /**
     * Coordinates are text, so parse them, for example with Double.parseDouble, before using them
     * as numbers.
     */
    private String latitude;
    private String longitude;
    private String profilePicture;
    private String scheduleId;
    /**
     * The getter returns the stored Calendar itself, so changing it from outside changes this
     * schedule's start time.
     */
    private Calendar startTime;
    /**
     * Text here, as in TransferOrderDto, while AppointmentDetailDto holds tableScheduleId as an
     * int.
     */
    private String tableScheduleId;
    private int tableStatus;
    private String tableStatusTitle;
    private String userId;
    private String userName;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchLogo() {
        return branchLogo;
    }

    public void setBranchLogo(String branchLogo) {
        this.branchLogo = branchLogo;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getHostStatus() {
        return hostStatus;
    }

    public void setHostStatus(int hostStatus) {
        this.hostStatus = hostStatus;
    }

    public String getHostStatusTitle() {
        return hostStatusTitle;
    }

    public void setHostStatusTitle(String hostStatusTitle) {
        this.hostStatusTitle = hostStatusTitle;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public String getTableScheduleId() {
        return tableScheduleId;
    }

    public void setTableScheduleId(String tableScheduleId) {
        this.tableScheduleId = tableScheduleId;
    }

    public int getTableStatus() {
        return tableStatus;
    }

    public void setTableStatus(int tableStatus) {
        this.tableStatus = tableStatus;
    }

    public String getTableStatusTitle() {
        return tableStatusTitle;
    }

    public void setTableStatusTitle(String tableStatusTitle) {
        this.tableStatusTitle = tableStatusTitle;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
