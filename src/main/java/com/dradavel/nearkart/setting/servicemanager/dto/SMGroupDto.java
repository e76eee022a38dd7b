/*
 * Holds one group of service menu entries for display: a title, two int view-type codes, the list
 * of SMGroupMenuItemDto entries and the SMGridMenuPageAdapter that presents them. Each field is
 * read and written through a getter/setter pair with no checks.
 */
package com.dradavel.nearkart.setting.servicemanager.dto;

import com.dradavel.nearkart.setting.servicemanager.adapter.SMGridMenuPageAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class SMGroupDto implements Serializable {

    /**
     * Defaults to 0 until set; no range is enforced here.
     */
    private int internalViewType;
    private String title;
    private int tileViewType;
    /**
     * The getter returns this same list reference, so callers that change it change the group. It
     * is null until setMenuItemList is called.
     */
    private ArrayList<SMGroupMenuItemDto> menuItemList;
    /**
     * Nothing here keeps the adapter in step with menuItemList, so whoever replaces the list must
     * also update or replace the adapter.
     */
    private SMGridMenuPageAdapter menuItemListAdapter;

    public int getInternalViewType() {
        return internalViewType;
    }

    public void setInternalViewType(int internalViewType) {
        this.internalViewType = internalViewType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTileViewType() {
        return tileViewType;
    }

    public void setTileViewType(int tileViewType) {
        this.tileViewType = tileViewType;
    }

    public ArrayList<SMGroupMenuItemDto> getMenuItemList() {
        return menuItemList;
    }

    public void setMenuItemList(ArrayList<SMGroupMenuItemDto> menuItemList) {
        this.menuItemList = menuItemList;
    }

    public SMGridMenuPageAdapter getMenuItemListAdapter() {
        return menuItemListAdapter;
    }

    public void setMenuItemListAdapter(SMGridMenuPageAdapter menuItemListAdapter) {
        this.menuItemListAdapter = menuItemListAdapter;
    }
}
