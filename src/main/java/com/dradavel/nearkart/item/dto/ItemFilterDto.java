/*
 * Pairs a product type code and name with two int values, defaultValue and filterValue, both 0
 * until set. It is a plain bean with no logic and does not implement Serializable.
 */
package com.dradavel.nearkart.item.dto;

public class ItemFilterDto {

    /**
     * Kept separately from filterValue; nothing here copies one into the other.
     */
    private int defaultValue;
    private int filterValue;
    private String productTypeCode;
    private String productTypeName;

    public int getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(int filterValue) {
        this.filterValue = filterValue;
    }

    public String getProductTypeCode() {
        return productTypeCode;
    }

    public void setProductTypeCode(String productTypeCode) {
        this.productTypeCode = productTypeCode;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }
}
