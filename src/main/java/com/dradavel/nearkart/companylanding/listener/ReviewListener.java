/*
 * Callback interface with one method that receives a ReviewDto to edit.
 */
package com.dradavel.nearkart.companylanding.listener;

import com.dradavel.nearkart.companylanding.dto.ReviewDto;

public interface ReviewListener {
    public void editItem(ReviewDto reviewDto);
}
