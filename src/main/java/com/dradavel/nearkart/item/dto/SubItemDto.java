/*
 * Holds one sub product's code, name, logo, price, calories and currency title. All are Strings
 * that start null and are stored unchanged by their setters. It is serialized along with the
 * ItemDto that holds it, and because it has only String fields it adds no further serialization
 * requirement.
 */
package com.dradavel.nearkart.item.dto;

import java.io.Serializable;

/**
 * A sub item of a product. Serializable: it is held by SubItemGroupDto inside ItemDto.
 */
public class SubItemDto implements Serializable {

    private String currencyTitle;
    /**
     * Price and calories are text, not numbers, so totals need them parsed. An empty or
     * non-numeric value makes Double.parseDouble throw NumberFormatException.
     */
    private String price;
    private String subProductCalories;
    private String subProductCode;
    private String subProductLogo;
    private String subProductName;

    public String getCurrencyTitle() {
        return currencyTitle;
    }

    public void setCurrencyTitle(String currencyTitle) {
        this.currencyTitle = currencyTitle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSubProductCalories() {
        return subProductCalories;
    }

    public void setSubProductCalories(String subProductCalories) {
        this.subProductCalories = subProductCalories;
    }

    public String getSubProductCode() {
        return subProductCode;
    }

    public void setSubProductCode(String subProductCode) {
        this.subProductCode = subProductCode;
    }

    public String getSubProductLogo() {
        return subProductLogo;
    }

    public void setSubProductLogo(String subProductLogo) {
        this.subProductLogo = subProductLogo;
    }

    public String getSubProductName() {
        return subProductName;
    }

    public void setSubProductName(String subProductName) {
        this.subProductName = subProductName;
    }
}
