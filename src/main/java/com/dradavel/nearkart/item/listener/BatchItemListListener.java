/*
 * Callback for choosing or cancelling an item within a batch; both methods receive the batch and
 * the item together.
 */
package com.dradavel.nearkart.item.listener;

import com.dradavel.nearkart.item.dto.BatchDto;
import com.dradavel.nearkart.item.dto.ItemDto;

public interface BatchItemListListener {
    void selectItem(BatchDto dto, ItemDto itemDto);

    void cancelItem(BatchDto dto, ItemDto itemDto);
}
