/*
 * Callback for extra items; unlike CartItemListener, changeCount here passes no count, only a
 * boolean with the position and item.
 */
package com.dradavel.nearkart.item.listener;

import com.dradavel.nearkart.item.dto.ExtraItemDto;

public interface ExtraItemListener {

    void selectItem(int pos, ExtraItemDto extraitemDto, boolean select, boolean click);

    void changeCount(int pos, ExtraItemDto extraitemDto, boolean addclick);
}
