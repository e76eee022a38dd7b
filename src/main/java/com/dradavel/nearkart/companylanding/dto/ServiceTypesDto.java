/*
 * Describes one service tile: what it shows (name, image, CDN path, colour code, tile view type),
 * how it is reached (call number, chat user id, latitude and longitude), and int codes and flags
 * that identify and configure it. Every value is stored as given, with no checks.
 */
package com.dradavel.nearkart.companylanding.dto;

import java.io.Serializable;

/**
 * A service tile of a business. Serializable: it is held by CompanyDto, CompanyDetailsDto and
 * PromotionDto, which Intents carry.
 */
public class ServiceTypesDto implements Serializable {

    private String callNumber;
    /**
     * The CDN path and the image are kept in separate fields; nothing here joins them into one
     * address.
     */
    private String cdnPath;
    private String chatUserId;
    private int defaultSlot;
    /**
     * An int used as a flag, so it reads 0 when never set rather than false, and nothing here
     * limits it to 0 or 1.
     */
    private int isMenuReservationFlag;
    /**
     * Coordinates are Strings, so a caller must parse them into numbers before any distance or map
     * use, and must handle null or non-numeric text.
     */
    private String latitude;
    private String longitude;
    private int menuType;
    private int serviceMasterId;
    private int serviceTypeCode;
    /**
     * The colour code is stored as raw text; no format, such as a leading hash, is checked.
     */
    private String serviceTypeColorCode;
    private String serviceTypeImage;
    private String serviceTypeName;
    private int tileViewType;

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getCdnPath() {
        return cdnPath;
    }

    public void setCdnPath(String cdnPath) {
        this.cdnPath = cdnPath;
    }

    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }

    public void setDefaultSlot(int defaultSlot) {
        this.defaultSlot = defaultSlot;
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

    public void setMenuType(int menuType) {
        this.menuType = menuType;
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

    public String getServiceTypeColorCode() {
        return serviceTypeColorCode;
    }

    public void setServiceTypeColorCode(String serviceTypeColorCode) {
        this.serviceTypeColorCode = serviceTypeColorCode;
    }

    public String getServiceTypeImage() {
        return serviceTypeImage;
    }

    public void setServiceTypeImage(String serviceTypeImage) {
        this.serviceTypeImage = serviceTypeImage;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public void setTileViewType(int tileViewType) {
        this.tileViewType = tileViewType;
    }
}
