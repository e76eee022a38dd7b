/*
 * Callback for grouped item lists: handleItem takes an item with a flag, and the other four mirror
 * ItemCountListener's position-and-type methods for groups.
 */
package com.dradavel.nearkart.item.listener;

import com.dradavel.nearkart.item.dto.ItemDto;

public interface ItemListener {

    void handleItem(ItemDto itemDto, boolean flag);

    void handleSelectedSubItemFromGroup(int position, int type, ItemDto itemDto);

    void openItemDetailsFromGroup(int position, int type, ItemDto itemDto);

    void takeActionsForGroup(int position, int type);

    void openCombinationListFromGroup(int position, int type, ItemDto itemDto);

}
