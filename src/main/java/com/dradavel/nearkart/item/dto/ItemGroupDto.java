package com.dradavel.nearkart.item.dto;

import com.dradavel.nearkart.item.adapter.ItemListAdapter;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product group with its items. Serializable: it is held by CategoryEntityDto. The list adapter
 * that shows the group is kept here for the screen and is transient: an adapter cannot be
 * serialized.
 */
public class ItemGroupDto implements Serializable {

    private String endTime;
    private String groupId;
    private String groupName;
    private ArrayList<ItemDto> itemList;
    private transient ItemListAdapter itemListAdapter;
    private String startTime;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<ItemDto> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<ItemDto> itemList) {
        this.itemList = itemList;
    }

    public ItemListAdapter getItemListAdapter() {
        return itemListAdapter;
    }

    public void setItemListAdapter(ItemListAdapter itemListAdapter) {
        this.itemListAdapter = itemListAdapter;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
