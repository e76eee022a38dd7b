/*
 * Carries one product between layers as a mutable, serializable bean: every field has a plain
 * getter and setter with no checks, defaults or derived values. Most numbers, such as price,
 * quantities and calories, are held as strings and most flags as ints, so callers parse and
 * interpret them. Nested lists of SubItemSelectDto, SubItemGroupDto and ExtraItemDto entries
 * describe options attached to the product, and they are stored and handed out by reference, not
 * copied.
 */
package com.dradavel.nearkart.item.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and copies serialized before the change then fail to read back with
 * InvalidClassException.
 */
public class ItemDto implements Serializable {

    /**
     * Held as a String, unlike the int seqNo in ItemTaxDto, so comparing two values as text puts
     * "10" before "9".
     */
    private String seqNo;
    private String productCode;
    private String productLogo;
    private String displayName;
    private String productDescription;
    private String productCategoryCode;
    private String productCategoryName;
    private String currencyId;
    private String currencySymbol;
    /**
     * Plain text with no parsing; nothing here ties it to orgPrice, offValue, offerType or
     * currencySymbol, so a caller that changes one must update the others itself.
     */
    private String price;
    /**
     * Like uomDecimalSupport, outOfStock, tileViewType, enableExtraItems and offerType, an int
     * that this class never interprets; a fresh instance holds 0 in each.
     */
    private int enablePrice;
    private String uomId;
    private String uomName;
    private int uomDecimalSupport;
    /**
     * Quantity, minQty, maxQty and multiplier are unchecked strings, so nothing here stops a
     * quantity of "5" being stored with a maxQty of "3"; callers must enforce bounds.
     */
    private String quantity;
    /**
     * A list of codes despite the singular name; productTypeText is a separate string that is
     * never rebuilt from it.
     */
    private ArrayList<String> productTypeCode;
    private String productTypeText;
    /**
     * Not derived from any sub-item list, so changing subItemDefaultList, SubItemSelectList or
     * subItemGroupList leaves this text as it was until it is set again.
     */
    private String subProductListText;
    private String minQty;
    private String maxQty;
    private String multiplier;
    /**
     * Every list field starts as null, not empty, so callers must check before iterating.
     */
    private ArrayList<String> bannersList;
    /**
     * Read through isSelectedFlag, the bean naming for boolean getters, so accessor-based mappers
     * still call the property selectedFlag.
     */
    private boolean selectedFlag;
    private int outOfStock;
    private String calories;
    private String startTime;
    private String endTime;
    private int tileViewType;
    private String tileColorCode;
    /**
     * This list and the next hold the same element type but are independent; nothing here copies
     * entries between them or removes duplicates.
     */
    private ArrayList<SubItemSelectDto> subItemDefaultList;
    /**
     * The capital first letter is kept as it stands; mappers that work from field names see
     * SubItemSelectList, while those that use accessors see subItemSelectList.
     */
    private ArrayList<SubItemSelectDto> SubItemSelectList;
    private ArrayList<ExtraItemDto> extraItemList;
    private String productKey;
    /**
     * Stored apart from startTime and endTime; nothing here counts slots from those times or
     * checks that startTime precedes endTime.
     */
    private int timeSlotCount;
    private String specialInstruction;
    /**
     * Set independently of extraItemList, so a non-zero value with a null list, or the reverse, is
     * accepted.
     */
    private int enableExtraItems;
    private String orgPrice;
    private String offValue;
    private int offerType;
    /**
     * Each group carries its own sub-item list and selection type, as described in
     * SubItemGroupDto.
     */
    private ArrayList<SubItemGroupDto> subItemGroupList;
    private String shortName;
    private String backgroundColorCode;
    private String fontColorCode;

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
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

    public String getUomName() {
        return uomName;
    }

    public void setUomName(String uomName) {
        this.uomName = uomName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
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

    public int getUomDecimalSupport() {
        return uomDecimalSupport;
    }

    public void setUomDecimalSupport(int uomDecimalSupport) {
        this.uomDecimalSupport = uomDecimalSupport;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getProductCategoryCode() {
        return productCategoryCode;
    }

    public void setProductCategoryCode(String productCategoryCode) {
        this.productCategoryCode = productCategoryCode;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getEnablePrice() {
        return enablePrice;
    }

    public void setEnablePrice(int enablePrice) {
        this.enablePrice = enablePrice;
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

    public String getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(String multiplier) {
        this.multiplier = multiplier;
    }

    /**
     * Returns the stored list itself, so adding to or clearing the result changes this object;
     * every list getter here behaves the same way.
     */
    public ArrayList<String> getBannersList() {
        return bannersList;
    }

    /**
     * Keeps the caller's list without copying, so later edits the caller makes to that list show
     * up here too; the other list setters do the same.
     */
    public void setBannersList(ArrayList<String> bannersList) {
        this.bannersList = bannersList;
    }

    public ArrayList<String> getProductTypeCode() {
        return productTypeCode;
    }

    public void setProductTypeCode(ArrayList<String> productTypeCode) {
        this.productTypeCode = productTypeCode;
    }

    public int getOutOfStock() {
        return outOfStock;
    }

    public void setOutOfStock(int outOfStock) {
        this.outOfStock = outOfStock;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public int getTileViewType() {
        return tileViewType;
    }

    public void setTileViewType(int tileViewType) {
        this.tileViewType = tileViewType;
    }

    public String getTileColorCode() {
        return tileColorCode;
    }

    public void setTileColorCode(String tileColorCode) {
        this.tileColorCode = tileColorCode;
    }

    public String getProductTypeText() {
        return productTypeText;
    }

    public void setProductTypeText(String productTypeText) {
        this.productTypeText = productTypeText;
    }

    public ArrayList<SubItemSelectDto> getSubItemSelectList() {
        return SubItemSelectList;
    }

    /**
     * Assigns without this., which works only because the field name starts with a capital letter;
     * if the field were renamed to subItemSelectList, this line would assign the parameter to
     * itself and the list would never be stored.
     */
    public void setSubItemSelectList(ArrayList<SubItemSelectDto> subItemSelectList) {
        SubItemSelectList = subItemSelectList;
    }

    public String getSpecialInstruction() {
        return specialInstruction;
    }

    public void setSpecialInstruction(String specialInstruction) {
        this.specialInstruction = specialInstruction;
    }

    public ArrayList<SubItemSelectDto> getSubItemDefaultList() {
        return subItemDefaultList;
    }

    public void setSubItemDefaultList(ArrayList<SubItemSelectDto> subItemDefaultList) {
        this.subItemDefaultList = subItemDefaultList;
    }

    public String getSubProductListText() {
        return subProductListText;
    }

    public void setSubProductListText(String subProductListText) {
        this.subProductListText = subProductListText;
    }

    public ArrayList<ExtraItemDto> getExtraItemList() {
        return extraItemList;
    }

    public void setExtraItemList(ArrayList<ExtraItemDto> extraItemList) {
        this.extraItemList = extraItemList;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public int getTimeSlotCount() {
        return timeSlotCount;
    }

    public void setTimeSlotCount(int timeSlotCount) {
        this.timeSlotCount = timeSlotCount;
    }

    public int getEnableExtraItems() {
        return enableExtraItems;
    }

    public void setEnableExtraItems(int enableExtraItems) {
        this.enableExtraItems = enableExtraItems;
    }

    public String getOrgPrice() {
        return orgPrice;
    }

    public void setOrgPrice(String orgPrice) {
        this.orgPrice = orgPrice;
    }

    public String getOffValue() {
        return offValue;
    }

    public void setOffValue(String offValue) {
        this.offValue = offValue;
    }

    public int getOfferType() {
        return offerType;
    }

    public void setOfferType(int offerType) {
        this.offerType = offerType;
    }

    public ArrayList<SubItemGroupDto> getSubItemGroupList() {
        return subItemGroupList;
    }

    public void setSubItemGroupList(ArrayList<SubItemGroupDto> subItemGroupList) {
        this.subItemGroupList = subItemGroupList;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getBackgroundColorCode() {
        return backgroundColorCode;
    }

    public void setBackgroundColorCode(String backgroundColorCode) {
        this.backgroundColorCode = backgroundColorCode;
    }

    public String getFontColorCode() {
        return fontColorCode;
    }

    public void setFontColorCode(String fontColorCode) {
        this.fontColorCode = fontColorCode;
    }
}
