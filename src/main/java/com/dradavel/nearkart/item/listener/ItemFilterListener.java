/*
 * Single callback passing a filter entry and a boolean to its handler.
 */
package com.dradavel.nearkart.item.listener;

import com.dradavel.nearkart.item.dto.ItemFilterDto;

public interface ItemFilterListener {

    void handleFilterItem(ItemFilterDto itemFilterDto, boolean flag);
}
