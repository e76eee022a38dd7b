package com.dradavel.nearkart.search.dto;

public class ProductDto {

    private String address;
    private String branchCode;
    private String branchName;
    private String currencyTitle;
    private String dealDescription;
    private String displayName;
    private String distance;
    private int isMenuReservationFlag;
    private String latitude;
    private String longitude;
    private String loyaltyPoints;
    private String price;
    private String productCode;
    private String productLogo;
    private String rating;
    private int serviceMasterId;
    private int serviceTypeCode;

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

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setCurrencyTitle(String currencyTitle) {
        this.currencyTitle = currencyTitle;
    }

    public void setDealDescription(String dealDescription) {
        this.dealDescription = dealDescription;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getIsMenuReservationFlag() {
        return isMenuReservationFlag;
    }

    public void setIsMenuReservationFlag(int isMenuReservationFlag) {
        this.isMenuReservationFlag = isMenuReservationFlag;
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

    public void setLoyaltyPoints(String loyaltyPoints) {
        this.loyaltyPoints = loyaltyPoints;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public int getServiceMasterId() {
        return serviceMasterId;
    }

    public void setServiceMasterId(int serviceMasterId) {
        this.serviceMasterId = serviceMasterId;
    }

    public int getServiceTypeCode() {
        return serviceTypeCode;
    }

    public void setServiceTypeCode(int serviceTypeCode) {
        this.serviceTypeCode = serviceTypeCode;
    }
}
