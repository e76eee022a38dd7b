/*
 * Holds one line of an invoice's item list: a name, a short name, an int quantity and two double
 * amounts, price and rate. Neither amount is computed from the other or from quantity.
 */
package com.dradavel.nearkart.orders.dto;

public class ItemListDto {

    private String itemName;
    private double price;
    private int quantity;
    private double rate;
    private String shortName;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
