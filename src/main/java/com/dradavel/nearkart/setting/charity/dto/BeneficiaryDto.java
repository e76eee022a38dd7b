/*
 * Holds one charity beneficiary's record as plain mutable fields: an id and code, name, guardian,
 * gender type, identity number, dialling code and mobile number, address parts with a separate
 * full address, coordinates, a date, a profile description and picture, and a list of attachments.
 * Each value goes in through its setter and comes out of its getter unchanged, and nothing here
 * checks, parses or combines fields.
 */
package com.dradavel.nearkart.setting.charity.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A charity beneficiary. Serializable: it is the Intent extra "beneficiaryDto".
 */
public class BeneficiaryDto implements Serializable {

    /**
     * Every field is a String, an ArrayList<String> or a primitive, all of which Java can
     * serialize, so a whole instance can be serialized; a new field of a non-serializable type
     * would make that throw NotSerializableException. No serialVersionUID is declared, so Java
     * derives one from the class's shape, and adding or removing a field changes it.
     */
    private String address1;
    private String address2;
    /**
     * Null until set; setAttachmentList keeps the caller's list itself rather than a copy, so
     * later changes to that list show up here.
     */
    private ArrayList<String> attachmentList;
    private String beneficiaryCode;
    private String beneficiaryId;
    private String city;
    private String country;
    /**
     * Kept as whatever text was given; no format is parsed or checked.
     */
    private String date;
    /**
     * Stored apart from address1, address2, city, state, country and postalCode; nothing here
     * builds it from them or keeps them in step.
     */
    private String fullAddress;
    /**
     * A primitive, so it reads 0 until set; no range is enforced.
     */
    private int genderType;
    private String guardianName;
    private String idNo;
    private String isd;
    /**
     * Both coordinates read 0.0 until their setters run, and that can't be told apart from a real
     * 0.0 position.
     */
    private double latitude;
    private double longitude;
    private String mobileNo;
    private String name;
    private String postalCode;
    private String profileDescription;
    private String profilePicture;
    private String state;

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public ArrayList<String> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<String> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public String getBeneficiaryCode() {
        return beneficiaryCode;
    }

    public void setBeneficiaryCode(String beneficiaryCode) {
        this.beneficiaryCode = beneficiaryCode;
    }

    public String getBeneficiaryId() {
        return beneficiaryId;
    }

    public void setBeneficiaryId(String beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public int getGenderType() {
        return genderType;
    }

    public void setGenderType(int genderType) {
        this.genderType = genderType;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getIsd() {
        return isd;
    }

    public void setIsd(String isd) {
        this.isd = isd;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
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

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getProfileDescription() {
        return profileDescription;
    }

    public void setProfileDescription(String profileDescription) {
        this.profileDescription = profileDescription;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
