/*
 * Holds one line of an invoice's tax list: a tax code and its amount as a double, stored as given.
 */
package com.dradavel.nearkart.orders.dto;

public class TaxListDto {

    private double amount;
    private String taxCode;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }
}
