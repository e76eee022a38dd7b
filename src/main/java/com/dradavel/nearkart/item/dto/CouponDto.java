package com.dradavel.nearkart.item.dto;

import java.io.Serializable;

/**
 * Holds a coupon's code, title, description, discount type and several numeric amounts, with one
 * getter and one setter per field. Until a setter is called, numeric fields read 0 and strings
 * read null. No setter checks ranges or relations between fields; for example, minOrderValue and
 * sealingValue are stored as given. Serializable lets instances go through Java serialization.
 */
public class CouponDto implements Serializable {

    private String couponCode;
    private String discountTitle;
    /**
     * An int code whose meaning is decided by the code that reads it. This class does not
     * interpret it.
     */
    private int discountType;
    private double value;
    private double sealingValue;
    private double minOrderValue;
    private String discountDescription;
    /**
     * Stored as a double even though its name reads like a flag. Callers get back exactly the
     * value they set.
     */
    private double internalUserEditable;

    public String getDiscountTitle() {
        return discountTitle;
    }

    public void setDiscountTitle(String discountTitle) {
        this.discountTitle = discountTitle;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getSealingValue() {
        return sealingValue;
    }

    public void setSealingValue(double sealingValue) {
        this.sealingValue = sealingValue;
    }

    public double getMinOrderValue() {
        return minOrderValue;
    }

    public void setMinOrderValue(double minOrderValue) {
        this.minOrderValue = minOrderValue;
    }

    public String getDiscountDescription() {
        return discountDescription;
    }

    public void setDiscountDescription(String discountDescription) {
        this.discountDescription = discountDescription;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public double getInternalUserEditable() {
        return internalUserEditable;
    }

    public void setInternalUserEditable(double internalUserEditable) {
        this.internalUserEditable = internalUserEditable;
    }
}
