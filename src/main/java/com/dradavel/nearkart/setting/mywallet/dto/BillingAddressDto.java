/*
 * A mutable holder of nine billing-address texts, each with a getter and a setter and no checks,
 * so any field may be null or empty until a caller sets it. It can travel whole as a Serializable
 * Intent extra because every field is a String, which is itself serializable.
 */
package com.dradavel.nearkart.setting.mywallet.dto;

import java.io.Serializable;

/**
 * A billing address. Serializable: it is the Intent extra "billingDto".
 */
public class BillingAddressDto implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape. Adding,
     * removing or renaming a field changes that value, and bytes written under the old shape no
     * longer read back.
     */
    private String billingAddress;
    private String billingCity;
    private String billingCountry;
    private String billingEmail;
    private String billingMobile;
    private String billingMobileIsd;
    private String billingName;
    private String billingState;
    private String billingZipCode;

    public String getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(String billingAddress) {
        this.billingAddress = billingAddress;
    }

    public String getBillingCity() {
        return billingCity;
    }

    public void setBillingCity(String billingCity) {
        this.billingCity = billingCity;
    }

    public String getBillingCountry() {
        return billingCountry;
    }

    public void setBillingCountry(String billingCountry) {
        this.billingCountry = billingCountry;
    }

    public String getBillingEmail() {
        return billingEmail;
    }

    public void setBillingEmail(String billingEmail) {
        this.billingEmail = billingEmail;
    }

    public String getBillingMobile() {
        return billingMobile;
    }

    public void setBillingMobile(String billingMobile) {
        this.billingMobile = billingMobile;
    }

    public String getBillingMobileIsd() {
        return billingMobileIsd;
    }

    /**
     * The dialling-code part of the number is kept apart from billingMobile; nothing here joins
     * the two or checks that they match.
     */
    public void setBillingMobileIsd(String billingMobileIsd) {
        this.billingMobileIsd = billingMobileIsd;
    }

    public String getBillingName() {
        return billingName;
    }

    public void setBillingName(String billingName) {
        this.billingName = billingName;
    }

    public String getBillingState() {
        return billingState;
    }

    public void setBillingState(String billingState) {
        this.billingState = billingState;
    }

    public String getBillingZipCode() {
        return billingZipCode;
    }

    public void setBillingZipCode(String billingZipCode) {
        this.billingZipCode = billingZipCode;
    }
}
