/*
 * Declares one callback that passes a filter table entry and a checked flag.
 */
package com.dradavel.nearkart.orders.listener;

import com.dradavel.nearkart.orders.dto.FilterTableDto;

public interface FilterTableListener {

    void selectItem(FilterTableDto brand, boolean isChecked);
}
