/*
 * Groups sub-items under a code and a name, with an int selection type and a list of SubItemDto
 * entries; an ItemDto holds these in its subItemGroupList.
 */
package com.dradavel.nearkart.item.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class SubItemGroupDto implements Serializable {

    private String subProductGroupCode;
    private String subProductGroupName;
    /**
     * Not interpreted here; an unset group reads 0.
     */
    private int itemSelectionType;
    /**
     * Null until set and returned by reference, so an unset group differs from one given an empty
     * list, and callers' edits to the returned list change the group.
     */
    private ArrayList<SubItemDto> subItemList;

    public String getSubProductGroupCode() {
        return subProductGroupCode;
    }

    public void setSubProductGroupCode(String subProductGroupCode) {
        this.subProductGroupCode = subProductGroupCode;
    }

    public String getSubProductGroupName() {
        return subProductGroupName;
    }

    public void setSubProductGroupName(String subProductGroupName) {
        this.subProductGroupName = subProductGroupName;
    }

    public int getItemSelectionType() {
        return itemSelectionType;
    }

    public void setItemSelectionType(int itemSelectionType) {
        this.itemSelectionType = itemSelectionType;
    }

    public ArrayList<SubItemDto> getSubItemList() {
        return subItemList;
    }

    public void setSubItemList(ArrayList<SubItemDto> subItemList) {
        this.subItemList = subItemList;
    }
}
