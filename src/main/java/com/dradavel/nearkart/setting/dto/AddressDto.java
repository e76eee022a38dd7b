/*
 * Carries one address as text fields with getters and setters: coordinates, two address lines,
 * house and sub-house numbers, area, landmark, city, state, country and its code, pin code, a
 * contact name and phone, plus an int type. Values are stored as given, with no checks or
 * conversion.
 */
package com.dradavel.nearkart.setting.dto;

import java.io.Serializable;

/**
 * A saved address or one found from a location. addressLine2 holds the whole one-line address when
 * it comes from a location, houseNo/subHouseNo the house number and street, countryCode the
 * two-letter ISO code of the country and type 1 (home) or 2 (work).
 */
public class AddressDto implements Serializable {

    /**
     * Every String field is null until its setter runs; all fields are Strings or an int, so the
     * object serializes as a whole.
     */
    private String addressId;
    /**
     * Coordinates are kept as text rather than numbers; nothing here parses them, so non-numeric
     * text is stored unchanged.
     */
    private String latitude;
    private String longitude;
    private String addressLine1;
    private String addressLine2;
    private String houseNo;
    private String subHouseNo;
    private String area;
    private String landMark;
    private String city;
    private String state;
    private String country;
    /**
     * Set separately from country; nothing here checks that the two name the same country.
     */
    private String countryCode;
    private String pinCode;
    private String name;
    /**
     * The dialling code is held apart from phoneNo, and nothing here joins them.
     */
    private String phoneIsd;
    private String phoneNo;
    /**
     * A primitive, so it reads 0 until setType runs; no limit is put on the values stored.
     */
    private int type;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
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

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getSubHouseNo() {
        return subHouseNo;
    }

    public void setSubHouseNo(String subHouseNo) {
        this.subHouseNo = subHouseNo;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLandMark() {
        return landMark;
    }

    public void setLandMark(String landMark) {
        this.landMark = landMark;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
