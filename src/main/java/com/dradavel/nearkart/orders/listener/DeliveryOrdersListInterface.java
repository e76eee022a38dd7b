/*
 * Declares four callbacks on a delivery order: a status change with a checked flag and a status
 * id, a reversal, a selection, and taking actions; three of them also pass an int index.
 */
package com.dradavel.nearkart.orders.listener;

import com.dradavel.nearkart.orders.dto.DeliveryOrderDto;

public interface DeliveryOrdersListInterface {

    void changeDeliveryStatus(int i, DeliveryOrderDto deliveryOrderDto,boolean isChecked, int statusId);

    void reverseOrder(DeliveryOrderDto deliveryOrderDto, int i);

    void selectOrder(DeliveryOrderDto deliveryOrderDto);

    void takeActions(int i, DeliveryOrderDto deliveryOrderDto);
}
