/*
 * Holds the data of one bill: header text, bill number, date and time, item and tax lines, and
 * money totals. Setters store values as given, and nothing here computes or checks a total.
 */
package com.dradavel.nearkart.orders.dto;

import java.util.ArrayList;

public class InvoiceDto {

    private String addressLine1;
    /**
     * billDate and billTime are plain Strings, so their format is whatever the setter was given.
     */
    private String billDate;
    private String billNumber;
    private String billTime;
    private String branchLogo;
    private String branchName;
    private String btmLine1;
    private String btmLine2;
    private String companyName;
    /**
     * The money fields are independent doubles, so totalAmount is not derived from subTotal,
     * totalTax and deliveryCharges and each must be set on its own. As doubles, a sum such as 0.1
     * + 0.2 comes out as 0.30000000000000004.
     */
    private double deliveryCharges;
    private String emailId;
    /**
     * The item and tax lists are kept by reference, so adding to the list the setter was given, or
     * to the one a getter returns, changes this invoice. Either list is null until set.
     */
    private ArrayList<ItemListDto> itemList;
    private double subTotal;
    /**
     * tableNo is a String, so a table number keeps any leading zeros or letters it was given.
     */
    private String tableNo;
    private ArrayList<TaxListDto> taxList;
    private double totalAmount;
    private double totalTax;
    private String website;

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getBillTime() {
        return billTime;
    }

    public void setBillTime(String billTime) {
        this.billTime = billTime;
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

    public String getBtmLine1() {
        return btmLine1;
    }

    public void setBtmLine1(String btmLine1) {
        this.btmLine1 = btmLine1;
    }

    public String getBtmLine2() {
        return btmLine2;
    }

    public void setBtmLine2(String btmLine2) {
        this.btmLine2 = btmLine2;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDeliveryCharges(double deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public ArrayList<ItemListDto> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<ItemListDto> itemList) {
        this.itemList = itemList;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }

    public ArrayList<TaxListDto> getTaxList() {
        return taxList;
    }

    public void setTaxList(ArrayList<TaxListDto> taxList) {
        this.taxList = taxList;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalTax(double totalTax) {
        this.totalTax = totalTax;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
