/*
 * Holds one product entry for a filter list: display name, product code, description, logo and an
 * int status, each stored through plain accessors with no checks. Unlike CompanyDto it does not
 * implement Serializable, so it cannot be put into an Intent as a Serializable extra.
 */
package com.dradavel.nearkart.search.dto;

public class FilterProductDto {

    private String displayName;
    private String productCode;
    private String productDescription;
    private String productLogo;
    private int status;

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

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getProductLogo() {
        return productLogo;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
