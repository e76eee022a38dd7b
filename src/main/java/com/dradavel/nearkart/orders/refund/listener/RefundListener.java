/*
 * Callback that reports which refund reason was chosen and at which list position.
 */
package com.dradavel.nearkart.orders.refund.listener;

import com.dradavel.nearkart.orders.refund.dto.RefundDto;

public interface RefundListener {
    void selectReason(int position, RefundDto refundDto);
}
