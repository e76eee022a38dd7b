/*
 * Serializable carrier for one payment type: an int code, a display title and a default marker,
 * each read and written through a plain getter and setter with no checks.
 */
package com.dradavel.nearkart.payment.dto;

import java.io.Serializable;

public class PaymentTypeDto implements Serializable {

    private int paymentTypeCode;
    private String paymentTypeTitle;
    /**
     * Held as an int rather than a boolean, and the setter stores any value as given.
     */
    private int defaultType;

    public int getPaymentTypeCode() {
        return paymentTypeCode;
    }

    public void setPaymentTypeCode(int paymentTypeCode) {
        this.paymentTypeCode = paymentTypeCode;
    }

    public String getPaymentTypeTitle() {
        return paymentTypeTitle;
    }

    public void setPaymentTypeTitle(String paymentTypeTitle) {
        this.paymentTypeTitle = paymentTypeTitle;
    }

    public int getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }
}
