/*
 * Carries one saved address as plain fields with getters and setters: id, two address lines, city,
 * state, country, pin code, coordinates, a contact name, email, mobile and phone numbers each with
 * its own dialling code, notes, attachments and a default-delivery flag. Values pass through
 * unchanged, and nothing here validates or combines them.
 */
package com.dradavel.nearkart.setting.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A saved address. Serializable: it is the Intent extra "addressDto".
 */
public class AddressDtoNew implements Serializable {

    /**
     * All String fields are null until set; every field is a String, an ArrayList<String> or an
     * int, so the object can be serialized whole.
     */
    private String addressId;
    private String addressLine1;
    private String addressLine2;
    /**
     * setAttachmentList keeps the caller's list itself rather than a copy, so later changes to
     * that list show through getAttachmentList.
     */
    private ArrayList<String> attachmentList;
    private String city;
    private String country;
    private String emailId;
    /**
     * Coordinates are text here, unlike the double coordinates of BeneficiaryDto; a caller needing
     * numbers must parse them and handle null or non-numeric values.
     */
    private String latitude;
    private String longitude;
    /**
     * There are two separate number pairs, mobile and phone, each with its own dialling code;
     * nothing links one pair to the other.
     */
    private String mobileIsd;
    private String mobileNo;
    private String name;
    /**
     * Free text, stored as given.
     */
    private String notes;
    private String phoneIsd;
    private String phoneNo;
    private String pinCode;
    /**
     * An int flag that reads 0 until set; the field name itself begins with "set", so the
     * bean-style accessors become getSetAsDefaultDeliveryAddress and
     * setSetAsDefaultDeliveryAddress.
     */
    private int setAsDefaultDeliveryAddress;
    private String state;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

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

    public ArrayList<String> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<String> attachmentList) {
        this.attachmentList = attachmentList;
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

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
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

    public String getMobileIsd() {
        return mobileIsd;
    }

    public void setMobileIsd(String mobileIsd) {
        this.mobileIsd = mobileIsd;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPhoneIsd() {
        return phoneIsd;
    }

    public void setPhoneIsd(String phoneIsd) {
        this.phoneIsd = phoneIsd;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public int getSetAsDefaultDeliveryAddress() {
        return setAsDefaultDeliveryAddress;
    }

    public void setSetAsDefaultDeliveryAddress(int setAsDefaultDeliveryAddress) {
        this.setAsDefaultDeliveryAddress = setAsDefaultDeliveryAddress;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
