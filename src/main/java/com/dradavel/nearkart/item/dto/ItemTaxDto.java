/*
 * Holds one tax entry for an item as a serializable bean with plain accessors: identifiers and a
 * title as strings, a calculation type, a percentage and an order number.
 */
package com.dradavel.nearkart.item.dto;

import java.io.Serializable;

public class ItemTaxDto implements Serializable {

    /**
     * Four String fields share one declaration, but each still gets its own getter and setter
     * below.
     */
    private String taxCodeId,title,taxCode,tatId;
    /**
     * An int that this class does not interpret; an unset entry reads 0.
     */
    private int calcType;
    /**
     * A double, so a value such as 0.1 is not exact, and summing several of these can drift in the
     * last digits.
     */
    private double percentage;
    private int seqNo;

    public String getTaxCodeId() {
        return taxCodeId;
    }

    public void setTaxCodeId(String taxCodeId) {
        this.taxCodeId = taxCodeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public int getCalcType() {
        return calcType;
    }

    public void setCalcType(int calcType) {
        this.calcType = calcType;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public String getTatId() {
        return tatId;
    }

    public void setTatId(String tatId) {
        this.tatId = tatId;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }
}
