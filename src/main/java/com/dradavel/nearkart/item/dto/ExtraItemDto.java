/*
 * Holds one extra item's price, quantities, unit and display data, plus a selection flag. equals
 * and hashCode both read only productCode, so they agree: equal items hash alike and behave
 * correctly in HashSet, HashMap, contains and remove. Numeric values such as price, minQty,
 * maxQty, multiplier and quantity are kept as Strings, so any comparison or sum has to parse them
 * first.
 */
package com.dradavel.nearkart.item.dto;

import java.io.Serializable;
import java.util.Objects;

/**
 * An extra item offered with a product. Serializable: it is held by ItemDto and lists of it are
 * Intent extras. Two extra items are equal when their product codes are equal, so a selection that
 * came through an Intent or the cart still matches the fresh rows of a later reply
 * (AddExtraItemActivity removes a deselected item with List.remove(Object)).
 */
public class ExtraItemDto implements Serializable {

    private String calories;
    private String currencyId;
    private String currencySymbol;
    private String displayName;
    private String maxQty;
    private String minQty;
    private String multiplier;
    private String price;
    /**
     * This is the identity key. Changing it on an item that is already in a HashSet, or already
     * used as a HashMap key, leaves the item in the wrong bucket, so set it before inserting.
     */
    private String productCode;
    private String productLogo;
    private String quantity;
    /**
     * It is false until set and is not part of equals, so a selected copy and an unselected copy
     * of the same product compare equal.
     */
    private boolean selectedFlag;
    private int timeSlotCount;
    private int uomDecimalSupport;
    private String uomId;
    private String uomName;

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMaxQty() {
        return maxQty;
    }

    public void setMaxQty(String maxQty) {
        this.maxQty = maxQty;
    }

    public String getMinQty() {
        return minQty;
    }

    public void setMinQty(String minQty) {
        this.minQty = minQty;
    }

    public String getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(String multiplier) {
        this.multiplier = multiplier;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductLogo() {
        return productLogo;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public boolean isSelectedFlag() {
        return selectedFlag;
    }

    public void setSelectedFlag(boolean selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    public int getTimeSlotCount() {
        return timeSlotCount;
    }

    public void setTimeSlotCount(int timeSlotCount) {
        this.timeSlotCount = timeSlotCount;
    }

    public int getUomDecimalSupport() {
        return uomDecimalSupport;
    }

    public void setUomDecimalSupport(int uomDecimalSupport) {
        this.uomDecimalSupport = uomDecimalSupport;
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public String getUomName() {
        return uomName;
    }

    public void setUomName(String uomName) {
        this.uomName = uomName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate check. A
        // subclass instance is also compared by productCode alone.
        if (!(o instanceof ExtraItemDto)) {
            return false;
        }
        // Objects.equals treats two null codes as equal, so two items without a product code match
        // each other. For example, two items both coded "A1" match whatever their price, quantity
        // or selectedFlag.
        return Objects.equals(productCode, ((ExtraItemDto) o).productCode);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null code, which matches the case where equals treats two
        // nulls as equal.
        return Objects.hashCode(productCode);
    }
}
