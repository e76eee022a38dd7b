/*
 * Carries one business from the search results between screens as a plain value holder. Each
 * private field is read and written only through its own getter and setter, with no validation,
 * defaults or derived values. Because the class is Java-serializable, the whole object graph is
 * written when it is placed in an Intent, including the delivery type list and the service types
 * object, so every referenced type must be Serializable too. Fields that are never set keep Java
 * defaults: null for strings, lists and nested objects, and 0 for the int and double fields.
 */
package com.dradavel.nearkart.search.dto;

import com.dradavel.nearkart.companylanding.dto.ServiceTypesDto;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A business (branch) found by a search. Serializable: it is the Intent extra "companyDto" and
 * "companyDetailsDto", with its ServiceTypesDto inside.
 */
public class CompanyDto implements Serializable {

    private String addressLine;
    /**
     * The getter hands out this very list, not a copy, so adding or removing banners through it
     * changes this object. It stays null until set, so callers must check before iterating.
     */
    private ArrayList<String> branchBannerList;
    private String branchCode;
    private String branchName;
    /**
     * Stored as given, with no unit conversion. It stays 0 when never set, and callers cannot tell
     * that apart from an explicit 0.
     */
    private int calorieDisplaySeconds;
    private String calorieDisplayText;
    private String companyCode;
    private String companyLogo;
    private String companyName;
    private String currencyTitle;
    private String dealDescription;
    /**
     * Like the other int flags here, this holds whatever number the setter receives; nothing
     * limits it to 0 or 1.
     */
    private int dealFlag;
    private String dealText;
    /**
     * Serialization walks into every element of this list, so DeliveryTypeDto must be Serializable
     * or writing this object fails with NotSerializableException.
     */
    private ArrayList<DeliveryTypeDto> deliveryTypesList;
    /**
     * Distance is kept as text, so any sorting or arithmetic must parse it first.
     */
    private String distance;
    private int enableCalorieDisplayMsg;
    private String groupId;
    private String heMasterId;
    private int isInternal;
    private int isLandingPage;
    private int isPriceHidden;
    private int isSelectionHidden;
    private int isShowCalories;
    /**
     * Coordinates are doubles here, unlike the String coordinates of ProductDto. An unset position
     * reads as 0.0, 0.0.
     */
    private double latitude;
    private String listingUrl;
    private double longitude;
    private String nkUserId;
    private int operationMode;
    private String phoneIsd;
    private String phoneNo;
    /**
     * Rating is a double, whereas ProductDto keeps its rating as a String.
     */
    private double rating;
    private String selectionText;
    /**
     * This nested object is serialized along with this one, so ServiceTypesDto has the same
     * Serializable requirement as the delivery type list.
     */
    private ServiceTypesDto serviceTypesDto;
    private String userCurrency;
    /**
     * The loyalty amount stays a String, so it is not summed or formatted here; it is null until
     * set.
     */
    private String userLoyaltyAmount;
    private String whatmateId;
    private String workingHours;

    public String getAddressLine() {
        return addressLine;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    public ArrayList<String> getBranchBannerList() {
        return branchBannerList;
    }

    public void setBranchBannerList(ArrayList<String> branchBannerList) {
        this.branchBannerList = branchBannerList;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public int getCalorieDisplaySeconds() {
        return calorieDisplaySeconds;
    }

    public void setCalorieDisplaySeconds(int calorieDisplaySeconds) {
        this.calorieDisplaySeconds = calorieDisplaySeconds;
    }

    public String getCalorieDisplayText() {
        return calorieDisplayText;
    }

    public void setCalorieDisplayText(String calorieDisplayText) {
        this.calorieDisplayText = calorieDisplayText;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCurrencyTitle() {
        return currencyTitle;
    }

    public void setCurrencyTitle(String currencyTitle) {
        this.currencyTitle = currencyTitle;
    }

    public String getDealDescription() {
        return dealDescription;
    }

    public void setDealDescription(String dealDescription) {
        this.dealDescription = dealDescription;
    }

    public int getDealFlag() {
        return dealFlag;
    }

    public void setDealFlag(int dealFlag) {
        this.dealFlag = dealFlag;
    }

    public String getDealText() {
        return dealText;
    }

    public void setDealText(String dealText) {
        this.dealText = dealText;
    }

    public ArrayList<DeliveryTypeDto> getDeliveryTypesList() {
        return deliveryTypesList;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * in this object; passing null clears it.
     */
    public void setDeliveryTypesList(ArrayList<DeliveryTypeDto> deliveryTypesList) {
        this.deliveryTypesList = deliveryTypesList;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getEnableCalorieDisplayMsg() {
        return enableCalorieDisplayMsg;
    }

    public void setEnableCalorieDisplayMsg(int enableCalorieDisplayMsg) {
        this.enableCalorieDisplayMsg = enableCalorieDisplayMsg;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getHeMasterId() {
        return heMasterId;
    }

    public void setHeMasterId(String heMasterId) {
        this.heMasterId = heMasterId;
    }

    public int getIsInternal() {
        return isInternal;
    }

    public void setIsInternal(int isInternal) {
        this.isInternal = isInternal;
    }

    public int getIsLandingPage() {
        return isLandingPage;
    }

    public void setIsLandingPage(int isLandingPage) {
        this.isLandingPage = isLandingPage;
    }

    public int getIsPriceHidden() {
        return isPriceHidden;
    }

    public void setIsPriceHidden(int isPriceHidden) {
        this.isPriceHidden = isPriceHidden;
    }

    public int getIsSelectionHidden() {
        return isSelectionHidden;
    }

    public void setIsSelectionHidden(int isSelectionHidden) {
        this.isSelectionHidden = isSelectionHidden;
    }

    public int getIsShowCalories() {
        return isShowCalories;
    }

    public void setIsShowCalories(int isShowCalories) {
        this.isShowCalories = isShowCalories;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Latitude is set separately from longitude, and nothing keeps the pair consistent.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getListingUrl() {
        return listingUrl;
    }

    public void setListingUrl(String listingUrl) {
        this.listingUrl = listingUrl;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getNkUserId() {
        return nkUserId;
    }

    public void setNkUserId(String nkUserId) {
        this.nkUserId = nkUserId;
    }

    public int getOperationMode() {
        return operationMode;
    }

    public void setOperationMode(int operationMode) {
        this.operationMode = operationMode;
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

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getSelectionText() {
        return selectionText;
    }

    public void setSelectionText(String selectionText) {
        this.selectionText = selectionText;
    }

    public ServiceTypesDto getServiceTypesDto() {
        return serviceTypesDto;
    }

    /**
     * Replaces the nested object by reference. Passing null leaves the DTO without service types,
     * and serialization then writes null for it.
     */
    public void setServiceTypesDto(ServiceTypesDto serviceTypesDto) {
        this.serviceTypesDto = serviceTypesDto;
    }

    public String getUserCurrency() {
        return userCurrency;
    }

    public void setUserCurrency(String userCurrency) {
        this.userCurrency = userCurrency;
    }

    public String getUserLoyaltyAmount() {
        return userLoyaltyAmount;
    }

    public void setUserLoyaltyAmount(String userLoyaltyAmount) {
        this.userLoyaltyAmount = userLoyaltyAmount;
    }

    public String getWhatmateId() {
        return whatmateId;
    }

    public void setWhatmateId(String whatmateId) {
        this.whatmateId = whatmateId;
    }

    public String getWorkingHours() {
        return workingHours;
    }

    public void setWorkingHours(String workingHours) {
        this.workingHours = workingHours;
    }
}
