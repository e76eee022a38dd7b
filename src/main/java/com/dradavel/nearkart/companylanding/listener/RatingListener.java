package com.dradavel.nearkart.companylanding.listener;

/**
 * Called with the item position and its new rating when a rating changes.
 */
public interface RatingListener {
    public void changeRating(int position,int rating);
}
