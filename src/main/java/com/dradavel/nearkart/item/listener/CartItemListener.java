/*
 * Callback from a cart list: changeCount and selectItem share one signature, while openDetails
 * passes only the position and item.
 */
package com.dradavel.nearkart.item.listener;

import com.dradavel.nearkart.item.dto.ItemDto;

public interface CartItemListener {

    void changeCount(int position, ItemDto itemDto, int count, boolean addbtn);

    void selectItem(int position, ItemDto itemDto, int count, boolean addbtn);

    void openDetails(int position, ItemDto itemDto);
}
