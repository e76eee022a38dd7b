/*
 * Holds one product search hit together with the branch that offers it: branch code, name and
 * address, distance, coordinates, price, loyalty points, rating and deal text. Values are kept as
 * delivered, mostly as Strings, so price, rating, distance and coordinates need parsing before any
 * arithmetic or sorting. The two int codes and the menu reservation flag default to 0 when never
 * set. The class does not implement Serializable, so unlike CompanyDto it cannot travel as a
 * Serializable Intent extra.
 */
package com.dradavel.nearkart.search.dto;

public class ProductDto {

    private String address;
    private String branchCode;
    private String branchName;
    private String currencyTitle;
    private String dealDescription;
    private String displayName;
    private String distance;
    /**
     * Holds whatever int the setter receives; nothing restricts it to 0 or 1.
     */
    private int isMenuReservationFlag;
    /**
     * Latitude and longitude are Strings here, while CompanyDto stores them as doubles. Converting
     * with Double.parseDouble throws NumberFormatException on non-numeric text and
     * NullPointerException on null.
     */
    private String latitude;
    private String longitude;
    private String loyaltyPoints;
    /**
     * Price is text, and its currencyTitle is held separately; this class never combines the two.
     */
    private String price;
    private String productCode;
    private String productLogo;
    private String rating;
    /**
     * The int defaults to 0 when never set, so a missing id cannot be told apart from an id of 0.
     */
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

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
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

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDistance() {
        return distance;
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

    public String getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public void setLoyaltyPoints(String loyaltyPoints) {
        this.loyaltyPoints = loyaltyPoints;
    }

    public String getPrice() {
        return price;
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

    public String getProductLogo() {
        return productLogo;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    public String getRating() {
        return rating;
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
