/*
 * Carries a category's id, name, description, logo and two colours between screens. All six fields
 * are Strings that start null and are stored unchanged by their setters. As an Intent extra it
 * uses default Java serialization, and with no serialVersionUID declared the runtime derives one
 * from the class's members.
 */
package com.dradavel.nearkart.dto;

import java.io.Serializable;

/**
 * A business category. Serializable: it is the Intent extra "categoryDto".
 */
public class CategoryDto implements Serializable {

    private String catDescription;
    private String catLogo;
    /**
     * The id is text, not a number, so compare it with equals rather than ==.
     */
    private String categoryId;
    private String categoryName;
    /**
     * Both colours are kept as the raw text that was set, and nothing here parses or validates
     * them.
     */
    private String primaryColor;
    private String secondaryColor;

    public String getCatDescription() {
        return catDescription;
    }

    public void setCatDescription(String catDescription) {
        this.catDescription = catDescription;
    }

    public String getCatLogo() {
        return catLogo;
    }

    public void setCatLogo(String catLogo) {
        this.catLogo = catLogo;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }
}
