/*
 * Callbacks an order list uses to hand one order's data back to its host, one method for each
 * action a row offers.
 */
package com.dradavel.nearkart.setting.listener;

import com.dradavel.nearkart.setting.dto.OrderDto;

public interface OrderListener {

    void viewReceipt(OrderDto orderDto);

    void rateOrder(OrderDto orderDto);

    void repeatOrder(OrderDto orderDto);

    void openOrderDetails(OrderDto orderDto);

    void selectMenu(OrderDto orderDto);

    void openBeneficiary(OrderDto orderDto);
}
