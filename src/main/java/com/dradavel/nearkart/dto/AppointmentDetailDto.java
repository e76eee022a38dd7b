/*
 * Holds one booking as a plain bean: reference fields start null and int fields start 0, and each
 * setter stores its value unchanged, with no checks or conversions. Java serialization writes
 * every non-transient field when the object becomes an Intent extra. The HostDto and each
 * BookSlotTimeDto in the list must therefore be serializable too, or writing the extra throws
 * NotSerializableException. Calendar and ArrayList are serializable types of the standard library.
 * No serialVersionUID is declared, so the runtime derives one from the class's members, and adding
 * or removing a member changes it.
 */
package com.dradavel.nearkart.dto;

import com.dradavel.nearkart.booking.dto.HostDto;
import com.dradavel.nearkart.reservation.dto.BookSlotTimeDto;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * A booking with its details. Serializable: it is the Intent extra "appointmentDetailDto", with
 * its HostDto and slot list inside.
 */
public class AppointmentDetailDto implements Serializable {

    private String addressLine1;
    private String addressLine2;
    private String addressLine3;
    /**
     * Stored by reference: the setter keeps the caller's list and the getter hands back that same
     * list, so adding to it from outside changes this booking. It is null until set.
     */
    private ArrayList<BookSlotTimeDto> bookSlotTimeList;
    /**
     * Calendar is mutable and the getter returns the stored object itself. A caller that calls add
     * or set on it moves this booking's date too, so clone it before changing it.
     */
    private Calendar bookingDate;
    private String bookingReferenceNo;
    /**
     * Kept as text next to the Calendar fields, and nothing here keeps it in step with
     * bookingDate, startTime or endTime.
     */
    private String bookingTime;
    /**
     * An int here, while ScheduleDto, TransferOrderDto and NotificationDto hold branchCode as a
     * String. Copying between them needs Integer.parseInt or String.valueOf, and parseInt throws
     * NumberFormatException on non-numeric text.
     */
    private int branchCode;
    private String branchName;
    private String city;
    private String country;
    private Calendar endTime;
    private HostDto hostDto;
    /**
     * The internal contact numbers are set and read separately from mobileIsd/mobileNumber and
     * phoneIsd/phoneNumber. Each number is split into an Isd string and a number string, so both
     * must be set.
     */
    private String internalMobileIsd;
    private String internalMobileNumber;
    private String internalPhoneIsd;
    private String internalPhoneNumber;
    private int internalUserId;
    private String internalUserName;
    /**
     * Held as an int with no range check; it reads 0 until setIsEdit is called.
     */
    private int isEdit;
    /**
     * A single String, not a list: any splitting or parsing is left to the code that reads it.
     */
    private String itemList;
    /**
     * Coordinates are kept as text and must be parsed, for example with Double.parseDouble, before
     * any numeric use.
     */
    private String latitude;
    private String longitude;
    private String mobileIsd;
    private String mobileNumber;
    /**
     * A guest count held as text that is neither parsed nor checked here, so empty or non-numeric
     * values pass through unchanged.
     */
    private String noOfGuest;
    private String notes;
    /**
     * An int here, while NotificationDto keeps orderNo as a String.
     */
    private int orderNo;
    private String phoneIsd;
    private String phoneNumber;
    private String profilePicture;
    /**
     * Like bookingDate, the stored Calendar is returned as is, and nothing checks that it falls
     * before endTime.
     */
    private Calendar startTime;
    private String state;
    private String tableNo;
    /**
     * An int here, while ScheduleDto and TransferOrderDto hold tableScheduleId as a String.
     */
    private int tableScheduleId;
    private int tableStatus;
    private String tableStatusTitle;
    /**
     * It is 0 until set and is not derived from bookSlotTimeList, so the two can disagree if only
     * one of them is updated.
     */
    private int timeSlotCount;
    /**
     * An int here, while ScheduleDto keeps userId as a String.
     */
    private int userId;
    private String userName;

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setAddressLine3(String addressLine3) {
        this.addressLine3 = addressLine3;
    }

    public ArrayList<BookSlotTimeDto> getBookSlotTimeList() {
        return bookSlotTimeList;
    }

    public void setBookSlotTimeList(ArrayList<BookSlotTimeDto> bookSlotTimeList) {
        this.bookSlotTimeList = bookSlotTimeList;
    }

    public Calendar getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(Calendar bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getBookingReferenceNo() {
        return bookingReferenceNo;
    }

    public void setBookingReferenceNo(String bookingReferenceNo) {
        this.bookingReferenceNo = bookingReferenceNo;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public void setBranchCode(int branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }

    public HostDto getHostDto() {
        return hostDto;
    }

    public void setHostDto(HostDto hostDto) {
        this.hostDto = hostDto;
    }

    public String getInternalMobileIsd() {
        return internalMobileIsd;
    }

    public void setInternalMobileIsd(String internalMobileIsd) {
        this.internalMobileIsd = internalMobileIsd;
    }

    public String getInternalMobileNumber() {
        return internalMobileNumber;
    }

    public void setInternalMobileNumber(String internalMobileNumber) {
        this.internalMobileNumber = internalMobileNumber;
    }

    public String getInternalPhoneIsd() {
        return internalPhoneIsd;
    }

    public void setInternalPhoneIsd(String internalPhoneIsd) {
        this.internalPhoneIsd = internalPhoneIsd;
    }

    public String getInternalPhoneNumber() {
        return internalPhoneNumber;
    }

    public void setInternalPhoneNumber(String internalPhoneNumber) {
        this.internalPhoneNumber = internalPhoneNumber;
    }

    public void setInternalUserId(int internalUserId) {
        this.internalUserId = internalUserId;
    }

    public String getInternalUserName() {
        return internalUserName;
    }

    public void setInternalUserName(String internalUserName) {
        this.internalUserName = internalUserName;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public String getItemList() {
        return itemList;
    }

    public void setItemList(String itemList) {
        this.itemList = itemList;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMobileIsd() {
        return mobileIsd;
    }

    public void setMobileIsd(String mobileIsd) {
        this.mobileIsd = mobileIsd;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getNoOfGuest() {
        return noOfGuest;
    }

    public void setNoOfGuest(String noOfGuest) {
        this.noOfGuest = noOfGuest;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public String getPhoneIsd() {
        return phoneIsd;
    }

    public void setPhoneIsd(String phoneIsd) {
        this.phoneIsd = phoneIsd;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }

    public int getTableScheduleId() {
        return tableScheduleId;
    }

    public void setTableScheduleId(int tableScheduleId) {
        this.tableScheduleId = tableScheduleId;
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

    public int getTimeSlotCount() {
        return timeSlotCount;
    }

    public void setTimeSlotCount(int timeSlotCount) {
        this.timeSlotCount = timeSlotCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
