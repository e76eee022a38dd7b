/*
 * A selectable category with an int id and a title; the selected flag lets a list remember which
 * entries the user picked.
 */
package com.dradavel.nearkart.companylanding.whatmate.dto;

public class CategoryListDto {

    private int categoryId;
    private String categoryTitle;
    /**
     * A primitive boolean, so a new entry starts unselected (false).
     */
    private boolean selected;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
