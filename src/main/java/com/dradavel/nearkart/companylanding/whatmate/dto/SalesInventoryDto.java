/*
 * Describes one item a customer can order: name, code, id, image and banner images, description
 * and rate, plus the chosen quantity, its allowed bounds, the unit of measure and notes. Every
 * value is stored as given; no setter checks the quantity against the bounds or parses the rate.
 */
package com.dradavel.nearkart.companylanding.whatmate.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An inventory item of a sales request. Serializable: lists of it are Intent extras.
 */
public class SalesInventoryDto implements Serializable {

    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * through this item, and getBannersList hands out that same list.
     */
    private ArrayList<String> bannersList;
    private String description;
    private String itemCode;
    private String itemId;
    private String itemImage;
    private String itemName;
    /**
     * The rate is a String, so a total such as rate times quantity needs parsing by the caller.
     */
    private String itemRate;
    /**
     * The quantity bounds are plain ints defaulting to 0; nothing here keeps minQuantity <=
     * quantity <= maxQuantity.
     */
    private int maxQuantity;
    private int minQuantity;
    private String notes;
    private int quantity;
    /**
     * Selection is an int rather than a boolean, unlike the selected flag in CategoryListDto, so
     * it starts at 0.
     */
    private int selected;
    private String uom;
    private String uomTitle;

    public ArrayList<String> getBannersList() {
        return bannersList;
    }

    public void setBannersList(ArrayList<String> bannersList) {
        this.bannersList = bannersList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemRate() {
        return itemRate;
    }

    public void setItemRate(String itemRate) {
        this.itemRate = itemRate;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getUOM() {
        return uom;
    }

    public void setUOM(String uom) {
        this.uom = uom;
    }

    public String getUOMTitle() {
        return uomTitle;
    }

    public void setUOMTitle(String uomTitle) {
        this.uomTitle = uomTitle;
    }
}
