/*
 * Holds one composition entry: a numeric code, a name, a unit type with its display name, and a
 * quantity. Fields are only stored and returned. Unset strings stay null and compositionCode stays
 * 0.
 */
package com.dradavel.nearkart.item.dto;

import java.io.Serializable;

public class CalorieInfoDto implements Serializable{
    private int compositionCode;
    private String compositonName;
    private String uomType;
    private String uomTypeName;
    /**
     * Kept as a String, so nothing here checks that it holds a number.
     */
    private String quantity;

    public int getCompositionCode() {
        return compositionCode;
    }

    public void setCompositionCode(int compositionCode) {
        this.compositionCode = compositionCode;
    }

    public String getCompositonName() {
        return compositonName;
    }

    public void setCompositonName(String compositonName) {
        this.compositonName = compositonName;
    }

    public String getUomType() {
        return uomType;
    }

    public void setUomType(String uomType) {
        this.uomType = uomType;
    }

    public String getUomTypeName() {
        return uomTypeName;
    }

    public void setUomTypeName(String uomTypeName) {
        this.uomTypeName = uomTypeName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
