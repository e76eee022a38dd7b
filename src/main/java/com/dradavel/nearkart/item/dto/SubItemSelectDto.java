/*
 * Describes one selectable sub-item by its name, price, currency title, calories and the codes of
 * the sub-item and its group, all held as strings.
 */
package com.dradavel.nearkart.item.dto;

import java.io.Serializable;

/**
 * With no equals or hashCode override, two entries carrying the same codes are still different
 * objects to contains or remove on a list.
 */
public class SubItemSelectDto implements Serializable {

    private String subProductName;     // sub item title
    /**
     * Price text kept apart from the parent ItemDto price; nothing here adds the two together.
     */
    private String price;
    private String currencyTitle;
    private String calories;
    private String subItemCode;
    /**
     * A plain string that is never checked against any SubItemGroupDto, so a mismatched code goes
     * unnoticed here.
     */
    private String subItemGroupCode;

    public String getSubItemGroupCode() {
        return subItemGroupCode;
    }

    public void setSubItemGroupCode(String subItemGroupCode) {
        this.subItemGroupCode = subItemGroupCode;
    }

    public String getSubItemCode() {
        return subItemCode;
    }

    public void setSubItemCode(String subItemCode) {
        this.subItemCode = subItemCode;
    }

    public String getSubProductName() {
        return subProductName;
    }

    public void setSubProductName(String subProductName) {
        this.subProductName = subProductName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrencyTitle() {
        return currencyTitle;
    }

    public void setCurrencyTitle(String currencyTitle) {
        this.currencyTitle = currencyTitle;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }
}
