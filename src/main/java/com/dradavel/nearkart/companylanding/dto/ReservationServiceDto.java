package com.dradavel.nearkart.companylanding.dto;

public class ReservationServiceDto {

    private String currencySymbol;
    private String name;
    private String price;
    private String productCode;

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
