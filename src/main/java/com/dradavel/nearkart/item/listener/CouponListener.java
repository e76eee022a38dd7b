/*
 * Single callback that hands a CouponDto to whichever class applies it.
 */
package com.dradavel.nearkart.item.listener;

import com.dradavel.nearkart.item.dto.CouponDto;

public interface CouponListener {

    void applyCoupon(CouponDto couponDto);
}
