/*
 * Holds one listed entity's branch, contact, location, display-option, charge and delivery values
 * as a mutable, serializable bean with a getter and setter for each field. Values are only stored
 * and returned: no method validates, converts or derives anything, so keeping related fields
 * consistent is up to whoever fills the object. Reference fields stay null and numeric fields stay
 * zero until their setter runs. Because the class implements Serializable, every field, including
 * list elements and the nested Calendar, is written out when an instance is serialized.
 */
package com.dradavel.nearkart.dto;

import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.item.dto.ItemGroupDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape, and adding,
 * removing or retyping a field makes copies serialized before the change fail to deserialize.
 */
public class CategoryEntityDto implements Serializable {

    private String logoIcon;
    private String entityName;
    private String companyCode;
    private String branchCode;
    private String branchName;
    /**
     * The list is stored and returned by reference, so a caller that changes the list it passed in
     * or got back changes this object too.
     */
    private ArrayList<String> branchBanners;
    /**
     * Serializing this object also serializes each ItemGroupDto in the list, so it throws
     * NotSerializableException unless that type is serializable as well.
     */
    private ArrayList<ItemGroupDto> itemGroupList;
    private String branchCurrencySymbol;
    private String tableNo;
    /**
     * Stored as a plain int with no range check, so any value, including zero when never set, is
     * accepted and returned as it is.
     */
    private int operationMode;
    private String listingUrl;
    private String phoneIsd;
    private String phoneNo;
    private String addressLine;
    /**
     * Latitude and longitude default to 0.0 when never set, which cannot be told apart from a real
     * coordinate of zero.
     */
    private double latitude;
    private double longitude;
    private String roomNo;
    private String name;
    /**
     * The charge, visibility and option switches are ints, not booleans: nothing here limits them
     * to particular values, so callers must agree on which numbers mean on and off.
     */
    private int isFixedDeliveryCharge;
    /**
     * Whole-number field, so it cannot hold a fractional amount, and it is stored independently of
     * the matching flag above.
     */
    private int fixedDeliveryChargeAmount;
    private int isVariableCharge;
    private int variableCharge;
    private int isPriceHidden;
    private int isSelectionHidden;
    private int isShowCalories;
    private String selectionText;
    private int isLandingPage;
    private int isDirectPayment;
    private int enableInternalDiscount;
    /**
     * Same sharing and serialization rules as the item group list: the reference is kept as given
     * and each DeliveryTypeDto must be serializable.
     */
    private ArrayList<DeliveryTypeDto> deliveryTypesList;
    private String userCurrency;
    /**
     * Kept as text, so a caller has to parse it before doing arithmetic, and a value that is not a
     * number is only caught at that point.
     */
    private String userLoyaltyAmount;
    /**
     * Calendar is mutable and the same instance is stored and returned, so changing the date
     * through any reference changes what this object reports.
     */
    private Calendar deliveryDate;
    private String notes;
    /**
     * Held as a preformatted string rather than a number, so it cannot be compared or sorted
     * numerically without parsing.
     */
    private String distance;
    private double rating;
    private int count;

    public String getLogoIcon() {
        return this.logoIcon;
    }

    public void setLogoIcon(final String logoIcon) {
        this.logoIcon = logoIcon;
    }

    public String getEntityName() {
        return this.entityName;
    }

    public void setEntityName(final String entityName) {
        this.entityName = entityName;
    }

    public String getBranchCode() {
        return this.branchCode;
    }

    public void setBranchCode(final String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchName() {
        return this.branchName;
    }

    public void setBranchName(final String branchName) {
        this.branchName = branchName;
    }

    public String getCompanyCode() {
        return this.companyCode;
    }

    public void setCompanyCode(final String companyCode) {
        this.companyCode = companyCode;
    }

    /**
     * Returns the stored list itself, or null if never set, so callers should check for null
     * before iterating.
     */
    public ArrayList<String> getBranchBanners() {
        return this.branchBanners;
    }

    /**
     * Stores the given list without copying it, so the caller and this object share one list from
     * then on.
     */
    public void setBranchBanners(final ArrayList<String> branchBanners) {
        this.branchBanners = branchBanners;
    }

    public ArrayList<ItemGroupDto> getItemGroupList() {
        return this.itemGroupList;
    }

    public void setItemGroupList(final ArrayList<ItemGroupDto> itemGroupList) {
        this.itemGroupList = itemGroupList;
    }

    public String getBranchCurrencySymbol() {
        return this.branchCurrencySymbol;
    }

    public void setBranchCurrencySymbol(final String branchCurrencySymbol) {
        this.branchCurrencySymbol = branchCurrencySymbol;
    }

    public String getTableNo() {
        return this.tableNo;
    }

    public void setTableNo(final String tableNo) {
        this.tableNo = tableNo;
    }

    public int getOperationMode() {
        return this.operationMode;
    }

    public void setOperationMode(final int operationMode) {
        this.operationMode = operationMode;
    }

    public String getListingUrl() {
        return this.listingUrl;
    }

    public void setListingUrl(final String listingUrl) {
        this.listingUrl = listingUrl;
    }

    public String getPhoneIsd() {
        return this.phoneIsd;
    }

    public void setPhoneIsd(final String phoneIsd) {
        this.phoneIsd = phoneIsd;
    }

    public String getPhoneNo() {
        return this.phoneNo;
    }

    public void setPhoneNo(final String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getAddressLine() {
        return this.addressLine;
    }

    public void setAddressLine(final String addressLine) {
        this.addressLine = addressLine;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(final double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(final double longitude) {
        this.longitude = longitude;
    }

    public String getRoomNo() {
        return this.roomNo;
    }

    public void setRoomNo(final String roomNo) {
        this.roomNo = roomNo;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getIsFixedDeliveryCharge() {
        return isFixedDeliveryCharge;
    }

    public void setIsFixedDeliveryCharge(final int isFixedDeliveryCharge) {
        this.isFixedDeliveryCharge = isFixedDeliveryCharge;
    }

    public int getFixedDeliveryChargeAmount() {
        return fixedDeliveryChargeAmount;
    }

    public void setFixedDeliveryChargeAmount(final int fixedDeliveryChargeAmount) {
        this.fixedDeliveryChargeAmount = fixedDeliveryChargeAmount;
    }

    public int getIsVariableCharge() {
        return isVariableCharge;
    }

    public void setIsVariableCharge(final int isVariableCharge) {
        this.isVariableCharge = isVariableCharge;
    }

    public int getVariableCharge() {
        return variableCharge;
    }

    public void setVariableCharge(final int variableCharge) {
        this.variableCharge = variableCharge;
    }

    public int getIsPriceHidden() {
        return isPriceHidden;
    }

    public void setIsPriceHidden(final int isPriceHidden) {
        this.isPriceHidden = isPriceHidden;
    }

    public int getIsSelectionHidden() {
        return isSelectionHidden;
    }

    public void setIsSelectionHidden(final int isSelectionHidden) {
        this.isSelectionHidden = isSelectionHidden;
    }

    public int getIsShowCalories() {
        return isShowCalories;
    }

    public void setIsShowCalories(final int isShowCalories) {
        this.isShowCalories = isShowCalories;
    }

    public String getSelectionText() {
        return this.selectionText;
    }

    public void setSelectionText(final String selectionText) {
        this.selectionText = selectionText;
    }

    public int getIsLandingPage() {
        return this.isLandingPage;
    }

    public void setIsLandingPage(final int isLandingPage) {
        this.isLandingPage = isLandingPage;
    }

    public int getIsDirectPayment() {
        return isDirectPayment;
    }

    public void setIsDirectPayment(final int isDirectPayment) {
        this.isDirectPayment = isDirectPayment;
    }

    public int getEnableInternalDiscount() {
        return enableInternalDiscount;
    }

    public void setEnableInternalDiscount(final int enableInternalDiscount) {
        this.enableInternalDiscount = enableInternalDiscount;
    }

    public ArrayList<DeliveryTypeDto> getDeliveryTypesList() {
        return this.deliveryTypesList;
    }

    public void setDeliveryTypesList(final ArrayList<DeliveryTypeDto> deliveryTypesList) {
        this.deliveryTypesList = deliveryTypesList;
    }

    public String getUserCurrency() {
        return this.userCurrency;
    }

    public void setUserCurrency(final String userCurrency) {
        this.userCurrency = userCurrency;
    }

    public String getUserLoyaltyAmount() {
        return this.userLoyaltyAmount;
    }

    public void setUserLoyaltyAmount(final String userLoyaltyAmount) {
        this.userLoyaltyAmount = userLoyaltyAmount;
    }

    /**
     * Returns the live Calendar, or null if never set, not a copy.
     */
    public Calendar getDeliveryDate() {
        return this.deliveryDate;
    }

    /**
     * Keeps the given Calendar reference, so later changes the caller makes to it show up here.
     */
    public void setDeliveryDate(final Calendar deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(final String notes) {
        this.notes = notes;
    }

    public String getDistance() {
        return this.distance;
    }

    public void setDistance(final String distance) {
        this.distance = distance;
    }

    /**
     * Returns zero when never set, because int fields default to zero.
     */
    public int getCount() {
        return this.count;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public double getRating() {
        return this.rating;
    }

    /**
     * No range check is made, so any double, including negative values or NaN, is stored.
     */
    public void setRating(final double rating) {
        this.rating = rating;
    }
}
