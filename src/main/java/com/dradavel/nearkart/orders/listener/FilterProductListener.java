/*
 * Declares one callback that passes a filter product entry and its position.
 */
package com.dradavel.nearkart.orders.listener;

import com.dradavel.nearkart.search.dto.FilterProductDto;

public interface FilterProductListener {

    void selectItem(FilterProductDto brand, int position);
}
