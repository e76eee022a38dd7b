/*
 * Holds one promotion post's branch identity, deal text, media paths, like state, category,
 * contact, location and loyalty values as a mutable, serializable bean with a getter and setter
 * for each field. Every method only stores or returns its field, so nothing is validated or kept
 * in step, for example the like count and the caller's own like flag. Unset strings and the nested
 * service-type object stay null, and unset numbers stay zero. Serializing an instance also
 * serializes the nested ServiceTypesDto, so that type must be serializable too.
 */
package com.dradavel.nearkart.dto;

import com.dradavel.nearkart.companylanding.dto.ServiceTypesDto;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the set or types of fields changes the computed
 * identifier and makes previously serialized instances unreadable.
 */
public class PromotionDto implements Serializable {

    private String branchCode;
    private String branchName;
    /**
     * A separate field from the first branch name, filled and read independently; neither setter
     * touches the other.
     */
    private String branchName2;
    private String dealDescription;
    /**
     * The count and the like flag below are set separately, so updating one after a like or unlike
     * does not adjust the other.
     */
    private int likeCount;
    private int isLike;
    /**
     * Media and option switches are ints, not booleans, and nothing here limits their values, so
     * callers must agree on which numbers mean on and off.
     */
    private int isVideo;
    private String cdnPath;
    /**
     * Kept as raw text and never parsed here, so a malformed value goes unnoticed until some
     * caller tries to read it as a date.
     */
    private String postedDateTime;
    private int isLandingPage;
    private String productCode;
    private String videoThumb;
    private String userCurrency;
    private String branchLogo;
    private double rating;
    /**
     * The nested object is stored and returned by reference, so changes made through either
     * reference are seen by both holders.
     */
    private ServiceTypesDto serviceTypesDto;
    private String dealId;
    private String heMasterId;
    private String whatmateId;
    private String nkUserId;
    private String groupId;
    /**
     * Any int is accepted with no check; zero is returned when it was never set.
     */
    private int type;
    private String categoryCode;
    private String serviceMasterId;
    private String categoryName;
    private String phoneIsd;
    private String phoneNo;
    private String addressLine;
    /**
     * Latitude and longitude default to 0.0 when never set, which is indistinguishable from a real
     * coordinate of zero.
     */
    private double latitude;
    private double longitude;
    private int isInternal;
    /**
     * Distance and loyalty amount are strings, so they must be parsed before any numeric
     * comparison or arithmetic.
     */
    private String distance;
    private String loyaltyAmount;

    public String getDealId() {
        return this.dealId;
    }

    public void setDealId(final String dealId) {
        this.dealId = dealId;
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

    public String getBranchName2() {
        return this.branchName2;
    }

    public void setBranchName2(final String branchName2) {
        this.branchName2 = branchName2;
    }

    public String getDealDescription() {
        return this.dealDescription;
    }

    public void setDealDescription(final String dealDescription) {
        this.dealDescription = dealDescription;
    }

    /**
     * Returns zero when never set, because int fields default to zero.
     */
    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(final int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsLike() {
        return this.isLike;
    }

    public void setIsLike(final int isLike) {
        this.isLike = isLike;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(final int isVideo) {
        this.isVideo = isVideo;
    }

    public String getCdnPath() {
        return this.cdnPath;
    }

    public void setCdnPath(final String cdnPath) {
        this.cdnPath = cdnPath;
    }

    public String getPostedDateTime() {
        return this.postedDateTime;
    }

    public void setPostedDateTime(final String postedDateTime) {
        this.postedDateTime = postedDateTime;
    }

    public int getIsLandingPage() {
        return this.isLandingPage;
    }

    public void setIsLandingPage(final int isLandingPage) {
        this.isLandingPage = isLandingPage;
    }

    public String getProductCode() {
        return this.productCode;
    }

    public void setProductCode(final String productCode) {
        this.productCode = productCode;
    }

    /**
     * Returns the stored instance, or null if none was set, so callers must check for null before
     * reading from it.
     */
    public ServiceTypesDto getServiceTypesDto() {
        return this.serviceTypesDto;
    }

    /**
     * Keeps the caller's instance without copying it, so later edits to that object show through
     * this getter.
     */
    public void setServiceTypesDto(final ServiceTypesDto serviceTypesDto) {
        this.serviceTypesDto = serviceTypesDto;
    }

    public String getVideoThumb() {
        return this.videoThumb;
    }

    public void setVideoThumb(final String videoThumb) {
        this.videoThumb = videoThumb;
    }

    public String getBranchLogo() {
        return this.branchLogo;
    }

    public void setBranchLogo(final String branchLogo) {
        this.branchLogo = branchLogo;
    }

    public double getRating() {
        return this.rating;
    }

    /**
     * No range check is made, so negative values or NaN are stored as given.
     */
    public void setRating(final double rating) {
        this.rating = rating;
    }

    public String getHeMasterId() {
        return this.heMasterId;
    }

    public void setHeMasterId(final String heMasterId) {
        this.heMasterId = heMasterId;
    }

    public String getWhatmateId() {
        return this.whatmateId;
    }

    public void setWhatmateId(final String whatmateId) {
        this.whatmateId = whatmateId;
    }

    public String getNkUserId() {
        return this.nkUserId;
    }

    public void setNkUserId(final String nkUserId) {
        this.nkUserId = nkUserId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(final String groupId) {
        this.groupId = groupId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public String getCategoryCode() {
        return this.categoryCode;
    }

    public void setCategoryCode(final String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getServiceMasterId() {
        return this.serviceMasterId;
    }

    public void setServiceMasterId(final String serviceMasterId) {
        this.serviceMasterId = serviceMasterId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryName(final String categoryName) {
        this.categoryName = categoryName;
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

    public int getIsInternal() {
        return this.isInternal;
    }

    public void setIsInternal(final int isInternal) {
        this.isInternal = isInternal;
    }

    public String getDistance() {
        return this.distance;
    }

    public void setDistance(final String distance) {
        this.distance = distance;
    }

    public String getLoyaltyAmount() {
        return this.loyaltyAmount;
    }

    public void setLoyaltyAmount(final String loyaltyAmount) {
        this.loyaltyAmount = loyaltyAmount;
    }

    public String getUserCurrency() {
        return this.userCurrency;
    }

    public void setUserCurrency(final String userCurrency) {
        this.userCurrency = userCurrency;
    }
}
