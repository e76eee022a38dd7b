/*
 * Holds one order's summary as plain values: identifiers, status, date, amount, branch details,
 * loyalty points, beneficiary and service data, and the ordered items. Each field has a getter and
 * setter that store and return it directly, with no validation or derived values. As a
 * Serializable class, a whole order, including its Calendar and item list, can travel through Java
 * serialization.
 */
package com.dradavel.nearkart.setting.dto;

import com.dradavel.nearkart.item.dto.ItemDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Serializing an order also writes each ItemDto in itemList, so that class must be serializable
 * too, or writing fails with NotSerializableException.
 */
public class OrderDto implements Serializable {
    private String orderNo;
    /**
     * statusId and status are kept separately, and nothing here keeps the number and the text in
     * step.
     */
    private int statusId;
    private String status;
    /**
     * The Calendar is stored by reference, so changing the passed-in Calendar later also changes
     * this order's date.
     */
    private Calendar orderDateTime;
    /**
     * The amount is text, not a number. No parsing or currency formatting happens here, and
     * currencyTitle is held beside it separately.
     */
    private String netAmount;
    private String branchCode;
    private String branchName;
    private String branchLogo;
    /**
     * itemDetails and itemList are independent, so setting one does not update the other.
     */
    private String itemDetails;
    private String currencyTitle;
    private String invoice;

    private int beneficiaryCount;
    private int serviceMasterId;
    /**
     * Loyalty points are also text, so any arithmetic on them needs parsing by the caller.
     */
    private String totalLoyaltyPoints;
    private String earnedLoyaltyPoints;
    /**
     * isFeedback and isMenuReservationFlag are ints that default to 0, and this class attaches no
     * meaning to their values.
     */
    private int isFeedback;
    private String beneficiaryDetails;
    private int serviceTypeCode;
    private int isMenuReservationFlag;
    private ArrayList<ItemDto> itemList;


    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Calendar getOrderDateTime() {
        return orderDateTime;
    }

    public void setOrderDateTime(Calendar orderDateTime) {
        this.orderDateTime = orderDateTime;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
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

    public String getBranchLogo() {
        return branchLogo;
    }

    public void setBranchLogo(String branchLogo) {
        this.branchLogo = branchLogo;
    }

    public String getItemDetails() {
        return itemDetails;
    }

    public void setItemDetails(String itemDetails) {
        this.itemDetails = itemDetails;
    }

    public String getCurrencyTitle() {
        return currencyTitle;
    }

    public void setCurrencyTitle(String currencyTitle) {
        this.currencyTitle = currencyTitle;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public int getBeneficiaryCount() {
        return beneficiaryCount;
    }

    public void setBeneficiaryCount(int beneficiaryCount) {
        this.beneficiaryCount = beneficiaryCount;
    }

    public int getServiceMasterId() {
        return serviceMasterId;
    }

    public void setServiceMasterId(int serviceMasterId) {
        this.serviceMasterId = serviceMasterId;
    }

    public String getTotalLoyaltyPoints() {
        return totalLoyaltyPoints;
    }

    public void setTotalLoyaltyPoints(String totalLoyaltyPoints) {
        this.totalLoyaltyPoints = totalLoyaltyPoints;
    }

    public String getEarnedLoyaltyPoints() {
        return earnedLoyaltyPoints;
    }

    public void setEarnedLoyaltyPoints(String earnedLoyaltyPoints) {
        this.earnedLoyaltyPoints = earnedLoyaltyPoints;
    }

    public int getIsFeedback() {
        return isFeedback;
    }

    public void setIsFeedback(int isFeedback) {
        this.isFeedback = isFeedback;
    }

    public String getBeneficiaryDetails() {
        return beneficiaryDetails;
    }

    public void setBeneficiaryDetails(String beneficiaryDetails) {
        this.beneficiaryDetails = beneficiaryDetails;
    }


    public int getServiceTypeCode() {
        return serviceTypeCode;
    }

    public void setServiceTypeCode(int serviceTypeCode) {
        this.serviceTypeCode = serviceTypeCode;
    }

    public int getIsMenuReservationFlag() {
        return isMenuReservationFlag;
    }

    public void setIsMenuReservationFlag(int isMenuReservationFlag) {
        this.isMenuReservationFlag = isMenuReservationFlag;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this order's
     * list.
     */
    public ArrayList<ItemDto> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<ItemDto> itemList) {
        this.itemList = itemList;
    }
}
