/*
 * Carries the details of one branch for a landing page as a mutable, serializable bean: identity
 * and contact data, coordinates, open status, banners, button and page toggles with their labels,
 * booking-page titles and limits, delivery and service type lists, and bookmark, rating and review
 * summaries. Each getter returns its field unchanged and each setter overwrites it, with no
 * validation, defaults, derived values or cross-field rules. Callers fill an instance through the
 * setters and read it back through the getters. Any consistency between related fields, such as a
 * toggle and its label, is left to the code that sets them.
 */
package com.dradavel.nearkart.companylanding.dto;

import com.dradavel.nearkart.item.dto.DeliveryTypeDto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * There is no explicit constructor, so the implicit no-arg one leaves ints at 0, doubles at 0.0
 * and every String and list at null. No serialVersionUID is declared, so Java serialization
 * computes one from the class shape. Adding, removing or retyping a field changes it, and bytes
 * written before the change then fail to deserialize. Serializing also needs every list element to
 * be Serializable; otherwise writeObject throws NotSerializableException once that list is
 * non-empty.
 */
public class CompanyDetailsDto implements Serializable {
    /**
     * Plain String with no null or blank check; nothing in this class uses it as a key.
     */
    private String branchCode;
    private String branchDescription;
    private String landingPageTitle;
    private String landingPageSubTitle;
    /**
     * The country code and number are kept as separate Strings and are never joined, formatted or
     * checked here.
     */
    private String phoneIsd;
    private String phoneNo;
    /**
     * A primitive double defaults to 0.0, so an unset coordinate cannot be told apart from a real
     * point at 0.0. No latitude or longitude range is enforced.
     */
    private double latitude;
    private double longitude;
    private String addressLine;
    /**
     * An int code this class gives no meaning or range to; statusTitle is stored separately and is
     * not derived from it.
     */
    private int openStatus;
    private String statusTitle;
    /**
     * Null until setBranchBannerList is called.
     */
    private ArrayList<String> branchBannerList;
    /**
     * The enable flags are ints, not booleans, and any int value is accepted. Each flag is
     * independent of its paired text field, so setting seatText does not change enableSeat, and
     * the reverse is also true.
     */
    private int enableChatButton;
    private int enableCallButton;
    private int enableNavigateButton;
    private int reservationFlag;
    private String reservationLabelText;
    private int menuFlag;
    private String menuLabelText;
    private String menuImage;
    private String reservationImage;
    private int enableSeat;
    private String seatText;
    private int enableItemSelectionPage;
    private String itemSelectionText;
    private int enableDeliveryPage;
    private String deliveryPageText;
    private int enablePaymentPage;
    private int enableLocation;
    private String locationText;
    private int enableAttachment;
    private String attachmentText;
    private int enableNotes;
    private String notesText;
    private int enableContact;
    private String contactText;
    private String internalPhoneIsd;
    /**
     * These are stored apart from phoneIsd and phoneNo, and no setter copies one pair into the
     * other.
     */
    private String companyPhoneNo;
    private String companyPhoneCC;
    /**
     * Kept as a String; no parsing, unit or rounding is applied here.
     */
    private String distance;
    /**
     * Any int is stored as given, including zero or negative values.
     */
    private int calorieDisplaySeconds;
    private int enableCalorieDisplayMsg;
    private String calorieDisplayText;
    private String bookingPageMainTitle;
    private String bookingDayTitle;
    private String bookingTimeTitle;
    /**
     * Both limits are only stored; nothing in this class checks a booking against them.
     */
    private int maxSlotsReservation;
    private int maxDayReservation;
    private String bookingContactDetailLabelText;
    /**
     * These single delivery-type values sit beside deliveryTypesList but are not linked to it. For
     * example, replacing the list leaves deliveryTypeCode and defaultType as they were.
     */
    private int deliveryTypeCode;
    private int defaultType;
    private int seqNo;
    private String deliveryTypeName;
    private String deliveryTypeImage;
    private ArrayList<DeliveryTypeDto> deliveryTypesList;
    private String deliveryTypePageLabelText;
    private int enableBookingContactDetailFlag;
    private ArrayList<ServiceTypesDto> serviceTypesList;
    private int serviceViewType;
    private int enableLandingPageFooter;
    private String landingPageFooterText;

    /**
     * The accessor pair getIsBookmarked and setIsBookmarked gives the bean property name
     * "isBookmarked" to introspection-based tools, so renaming either method changes that name.
     */
    private int isBookmarked;
    /**
     * Both are Strings set directly, not computed from ratingTypeList or reviewTypeList, so they
     * can disagree with those lists.
     */
    private String avgRating;
    private String totalReviews;
    /**
     * These two lists lack the private modifier, so code in the same package can replace them
     * without going through the setters.
     */
    ArrayList<RatingTypeDto> ratingTypeList;
    ArrayList<ReviewDto> reviewTypeList;

    private String bookingPageItemListTitleLabelText;
    private String bookingPageDeliveryAddressLabelText;

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchDescription() {
        return branchDescription;
    }

    public void setBranchDescription(String branchDescription) {
        this.branchDescription = branchDescription;
    }

    public String getLandingPageTitle() {
        return landingPageTitle;
    }

    public void setLandingPageTitle(String landingPageTitle) {
        this.landingPageTitle = landingPageTitle;
    }

    public String getLandingPageSubTitle() {
        return landingPageSubTitle;
    }

    public void setLandingPageSubTitle(String landingPageSubTitle) {
        this.landingPageSubTitle = landingPageSubTitle;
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

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    /**
     * Returns the stored list itself, not a copy; adding to it changes this object's banners.
     */
    public ArrayList<String> getBranchBannerList() {
        return branchBannerList;
    }

    /**
     * Keeps the caller's reference, and null is accepted. Later changes the caller makes to that
     * list show up through the getter.
     */
    public void setBranchBannerList(ArrayList<String> branchBannerList) {
        this.branchBannerList = branchBannerList;
    }

    public int getEnableChatButton() {
        return enableChatButton;
    }

    public void setEnableChatButton(int enableChatButton) {
        this.enableChatButton = enableChatButton;
    }

    public int getEnableCallButton() {
        return enableCallButton;
    }

    public void setEnableCallButton(int enableCallButton) {
        this.enableCallButton = enableCallButton;
    }

    public int getEnableNavigateButton() {
        return enableNavigateButton;
    }

    public void setEnableNavigateButton(int enableNavigateButton) {
        this.enableNavigateButton = enableNavigateButton;
    }

    public int getReservationFlag() {
        return reservationFlag;
    }

    public void setReservationFlag(int reservationFlag) {
        this.reservationFlag = reservationFlag;
    }

    public String getReservationLabelText() {
        return reservationLabelText;
    }

    public void setReservationLabelText(String reservationLabelText) {
        this.reservationLabelText = reservationLabelText;
    }

    public int getMenuFlag() {
        return menuFlag;
    }

    public void setMenuFlag(int menuFlag) {
        this.menuFlag = menuFlag;
    }

    public String getMenuLabelText() {
        return menuLabelText;
    }

    public void setMenuLabelText(String menuLabelText) {
        this.menuLabelText = menuLabelText;
    }

    public String getMenuImage() {
        return menuImage;
    }

    public void setMenuImage(String menuImage) {
        this.menuImage = menuImage;
    }

    public String getReservationImage() {
        return reservationImage;
    }

    public void setReservationImage(String reservationImage) {
        this.reservationImage = reservationImage;
    }

    public int getEnableSeat() {
        return enableSeat;
    }

    public void setEnableSeat(int enableSeat) {
        this.enableSeat = enableSeat;
    }

    public String getSeatText() {
        return seatText;
    }

    public void setSeatText(String seatText) {
        this.seatText = seatText;
    }

    public int getEnableItemSelectionPage() {
        return enableItemSelectionPage;
    }

    public void setEnableItemSelectionPage(int enableItemSelectionPage) {
        this.enableItemSelectionPage = enableItemSelectionPage;
    }

    public String getItemSelectionText() {
        return itemSelectionText;
    }

    public void setItemSelectionText(String itemSelectionText) {
        this.itemSelectionText = itemSelectionText;
    }

    public int getEnableDeliveryPage() {
        return enableDeliveryPage;
    }

    public void setEnableDeliveryPage(int enableDeliveryPage) {
        this.enableDeliveryPage = enableDeliveryPage;
    }

    public String getDeliveryPageText() {
        return deliveryPageText;
    }

    public void setDeliveryPageText(String deliveryPageText) {
        this.deliveryPageText = deliveryPageText;
    }

    public int getEnablePaymentPage() {
        return enablePaymentPage;
    }

    public void setEnablePaymentPage(int enablePaymentPage) {
        this.enablePaymentPage = enablePaymentPage;
    }

    public int getEnableLocation() {
        return enableLocation;
    }

    public void setEnableLocation(int enableLocation) {
        this.enableLocation = enableLocation;
    }

    public String getLocationText() {
        return locationText;
    }

    public void setLocationText(String locationText) {
        this.locationText = locationText;
    }

    public int getEnableAttachment() {
        return enableAttachment;
    }

    public void setEnableAttachment(int enableAttachment) {
        this.enableAttachment = enableAttachment;
    }

    public String getAttachmentText() {
        return attachmentText;
    }

    public void setAttachmentText(String attachmentText) {
        this.attachmentText = attachmentText;
    }

    public int getEnableNotes() {
        return enableNotes;
    }

    public void setEnableNotes(int enableNotes) {
        this.enableNotes = enableNotes;
    }

    public String getNotesText() {
        return notesText;
    }

    public void setNotesText(String notesText) {
        this.notesText = notesText;
    }

    public int getEnableContact() {
        return enableContact;
    }

    public void setEnableContact(int enableContact) {
        this.enableContact = enableContact;
    }

    public String getContactText() {
        return contactText;
    }

    public void setContactText(String contactText) {
        this.contactText = contactText;
    }

    /**
     * Only a setter exists for this field, so nothing in this class reads the value back.
     */
    public void setInternalPhoneIsd(String internalPhoneIsd) {
        this.internalPhoneIsd = internalPhoneIsd;
    }



    public String getCompanyPhoneNo() {
        return companyPhoneNo;
    }

    public void setCompanyPhoneNo(String companyPhoneNo) {
        this.companyPhoneNo = companyPhoneNo;
    }

    public String getCompanyPhoneCC() {
        return companyPhoneCC;
    }

    public void setCompanyPhoneCC(String companyPhoneCC) {
        this.companyPhoneCC = companyPhoneCC;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getCalorieDisplaySeconds() {
        return calorieDisplaySeconds;
    }

    public void setCalorieDisplaySeconds(int calorieDisplaySeconds) {
        this.calorieDisplaySeconds = calorieDisplaySeconds;
    }

    public int getEnableCalorieDisplayMsg() {
        return enableCalorieDisplayMsg;
    }

    public void setEnableCalorieDisplayMsg(int enableCalorieDisplayMsg) {
        this.enableCalorieDisplayMsg = enableCalorieDisplayMsg;
    }

    public String getCalorieDisplayText() {
        return calorieDisplayText;
    }

    public void setCalorieDisplayText(String calorieDisplayText) {
        this.calorieDisplayText = calorieDisplayText;
    }

    public String getBookingPageMainTitle() {
        return bookingPageMainTitle;
    }

    public void setBookingPageMainTitle(String bookingPageMainTitle) {
        this.bookingPageMainTitle = bookingPageMainTitle;
    }

    public String getBookingDayTitle() {
        return bookingDayTitle;
    }

    public void setBookingDayTitle(String bookingDayTitle) {
        this.bookingDayTitle = bookingDayTitle;
    }

    public String getBookingTimeTitle() {
        return bookingTimeTitle;
    }

    public void setBookingTimeTitle(String bookingTimeTitle) {
        this.bookingTimeTitle = bookingTimeTitle;
    }

    public int getMaxSlotsReservation() {
        return maxSlotsReservation;
    }

    public void setMaxSlotsReservation(int maxSlotsReservation) {
        this.maxSlotsReservation = maxSlotsReservation;
    }

    public int getMaxDayReservation() {
        return maxDayReservation;
    }

    public void setMaxDayReservation(int maxDayReservation) {
        this.maxDayReservation = maxDayReservation;
    }

    public String getBookingContactDetailLabelText() {
        return bookingContactDetailLabelText;
    }

    public void setBookingContactDetailLabelText(String bookingContactDetailLabelText) {
        this.bookingContactDetailLabelText = bookingContactDetailLabelText;
    }

    public int getDeliveryTypeCode() {
        return deliveryTypeCode;
    }

    public void setDeliveryTypeCode(int deliveryTypeCode) {
        this.deliveryTypeCode = deliveryTypeCode;
    }

    public int getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public String getDeliveryTypeName() {
        return deliveryTypeName;
    }

    public void setDeliveryTypeName(String deliveryTypeName) {
        this.deliveryTypeName = deliveryTypeName;
    }

    public String getDeliveryTypeImage() {
        return deliveryTypeImage;
    }

    public void setDeliveryTypeImage(String deliveryTypeImage) {
        this.deliveryTypeImage = deliveryTypeImage;
    }

    /**
     * Returns the live list; sorting or editing it in place alters the list held here.
     */
    public ArrayList<DeliveryTypeDto> getDeliveryTypesList() {
        return deliveryTypesList;
    }

    public void setDeliveryTypesList(ArrayList<DeliveryTypeDto> deliveryTypesList) {
        this.deliveryTypesList = deliveryTypesList;
    }

    public String getDeliveryTypePageLabelText() {
        return deliveryTypePageLabelText;
    }

    public void setDeliveryTypePageLabelText(String deliveryTypePageLabelText) {
        this.deliveryTypePageLabelText = deliveryTypePageLabelText;
    }

    public int getEnableBookingContactDetailFlag() {
        return enableBookingContactDetailFlag;
    }

    public void setEnableBookingContactDetailFlag(int enableBookingContactDetailFlag) {
        this.enableBookingContactDetailFlag = enableBookingContactDetailFlag;
    }

    public ArrayList<ServiceTypesDto> getServiceTypesList() {
        return serviceTypesList;
    }

    /**
     * Stores the reference as given; a null list is kept as null rather than replaced with an
     * empty one.
     */
    public void setServiceTypesList(ArrayList<ServiceTypesDto> serviceTypesList) {
        this.serviceTypesList = serviceTypesList;
    }

    public int getServiceViewType() {
        return serviceViewType;
    }

    public void setServiceViewType(int serviceViewType) {
        this.serviceViewType = serviceViewType;
    }

    public int getEnableLandingPageFooter() {
        return enableLandingPageFooter;
    }

    public void setEnableLandingPageFooter(int enableLandingPageFooter) {
        this.enableLandingPageFooter = enableLandingPageFooter;
    }

    public String getLandingPageFooterText() {
        return landingPageFooterText;
    }

    public void setLandingPageFooterText(String landingPageFooterText) {
        this.landingPageFooterText = landingPageFooterText;
    }

    /**
     * Returns 0 when never set, because of the int default.
     */
    public int getIsBookmarked() {
        return isBookmarked;
    }

    public void setIsBookmarked(int isBookmarked) {
        this.isBookmarked = isBookmarked;
    }

    public String getAvgRating() {
        return avgRating;
    }

    public void setAvgRating(String avgRating) {
        this.avgRating = avgRating;
    }

    public String getTotalReviews() {
        return totalReviews;
    }

    public void setTotalReviews(String totalReviews) {
        this.totalReviews = totalReviews;
    }

    public ArrayList<RatingTypeDto> getRatingTypeList() {
        return ratingTypeList;
    }

    /**
     * Stores the caller's list by reference with no copy or null check.
     */
    public void setRatingTypeList(ArrayList<RatingTypeDto> ratingTypeList) {
        this.ratingTypeList = ratingTypeList;
    }

    public ArrayList<ReviewDto> getReviewTypeList() {
        return reviewTypeList;
    }

    public void setReviewTypeList(ArrayList<ReviewDto> reviewTypeList) {
        this.reviewTypeList = reviewTypeList;
    }

    /**
     * Null until set; there is no fallback label in this class.
     */
    public String getBookingPageItemListTitleLabelText() {
        return bookingPageItemListTitleLabelText;
    }

    public void setBookingPageItemListTitleLabelText(String bookingPageItemListTitleLabelText) {
        this.bookingPageItemListTitleLabelText = bookingPageItemListTitleLabelText;
    }

    public String getBookingPageDeliveryAddressLabelText() {
        return bookingPageDeliveryAddressLabelText;
    }

    /**
     * Overwrites any earlier value unconditionally, including with null.
     */
    public void setBookingPageDeliveryAddressLabelText(String bookingPageDeliveryAddressLabelText) {
        this.bookingPageDeliveryAddressLabelText = bookingPageDeliveryAddressLabelText;
    }
}
