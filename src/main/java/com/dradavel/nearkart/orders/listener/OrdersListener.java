/*
 * Declares two callbacks, each passing an int index and an approver order entry.
 */
package com.dradavel.nearkart.orders.listener;

import com.dradavel.nearkart.orders.dto.ApproverOrderDto;

public interface OrdersListener {

    void selectItem(int i, ApproverOrderDto approverOrderDto);

    void takeActions(int i, ApproverOrderDto approverOrderDto);
}
