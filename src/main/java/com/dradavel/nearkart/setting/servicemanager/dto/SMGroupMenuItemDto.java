/*
 * Carries the data for one service entry: its type code, name, image and colour, latitude and
 * longitude, a call number, a chat user id, a CDN path, a default slot, a service master id, a
 * menu type and a reservation flag. Every field is a plain String or int behind an unchecked
 * getter/setter pair. Because each field is a String or an int, the object can be serialized
 * whole, for example into an Intent extra.
 */
package com.dradavel.nearkart.setting.servicemanager.dto;

import java.io.Serializable;

public class SMGroupMenuItemDto implements Serializable {

    /**
     * The int fields start at 0, so an unset code cannot be told apart from a real code of 0.
     */
    private int serviceTypeCode;
    private String serviceTypeName;
    /**
     * The image and cdnPath are stored separately, and nothing here joins them into a full
     * address.
     */
    private String serviceTypeImage;
    private String serviceTypeColorCode;
    /**
     * Latitude and longitude are kept as Strings. Callers must parse them and handle null or
     * non-numeric values themselves.
     */
    private String latitude;
    private String longitude;
    private String callNumber;
    private String chatUserId;
    private String cdnPath;
    /**
     * Nothing checks this slot number against any range.
     */
    private int defaultSlot;
    private int serviceMasterId;
    private int menuType;
    /**
     * The reservation flag is an int, not a boolean, so callers decide which values count as set.
     */
    private int isMenuReservationFlag;

    public int getServiceTypeCode() {
        return serviceTypeCode;
    }

    public void setServiceTypeCode(int serviceTypeCode) {
        this.serviceTypeCode = serviceTypeCode;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public String getServiceTypeImage() {
        return serviceTypeImage;
    }

    public void setServiceTypeImage(String serviceTypeImage) {
        this.serviceTypeImage = serviceTypeImage;
    }

    public String getServiceTypeColorCode() {
        return serviceTypeColorCode;
    }

    public void setServiceTypeColorCode(String serviceTypeColorCode) {
        this.serviceTypeColorCode = serviceTypeColorCode;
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

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }

    public String getCdnPath() {
        return cdnPath;
    }

    public void setCdnPath(String cdnPath) {
        this.cdnPath = cdnPath;
    }

    public int getDefaultSlot() {
        return defaultSlot;
    }

    public void setDefaultSlot(int defaultSlot) {
        this.defaultSlot = defaultSlot;
    }

    public int getServiceMasterId() {
        return serviceMasterId;
    }

    public void setServiceMasterId(int serviceMasterId) {
        this.serviceMasterId = serviceMasterId;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    /**
     * The getter keeps the "Is" in its name. Any code that matches properties by getter name sees
     * the property as isMenuReservationFlag.
     */
    public int getIsMenuReservationFlag() {
        return isMenuReservationFlag;
    }

    public void setIsMenuReservationFlag(int isMenuReservationFlag) {
        this.isMenuReservationFlag = isMenuReservationFlag;
    }
}
