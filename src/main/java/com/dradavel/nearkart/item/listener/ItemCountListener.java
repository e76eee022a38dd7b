/*
 * Callback for item rows: two count methods match CartItemListener's signature, and three more
 * take a position with an int type, the last without any item.
 */
package com.dradavel.nearkart.item.listener;

import com.dradavel.nearkart.item.dto.ItemDto;

public interface ItemCountListener {

    void changeCount(int position, ItemDto itemDto, int count, boolean addbtn);

    void selectItem(int position, ItemDto itemDto, int count, boolean addbtn);

    void handleSelectedSubItem(int position, int type, ItemDto itemDto);

    void openItemDetails(int position, int type, ItemDto itemDto);

    void takeActions(int position, int type);
}
