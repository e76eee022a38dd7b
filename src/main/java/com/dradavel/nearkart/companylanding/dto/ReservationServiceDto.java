/*
 * Data holder for one bookable service with a name, a product code, a price and a currency symbol;
 * values are only stored and returned.
 */
package com.dradavel.nearkart.companylanding.dto;

public class ReservationServiceDto {

    private String currencySymbol;
    private String name;
    /**
     * The price is a String, so nothing here rounds or parses it; any arithmetic needs the caller
     * to parse it first.
     */
    private String price;
    private String productCode;

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
