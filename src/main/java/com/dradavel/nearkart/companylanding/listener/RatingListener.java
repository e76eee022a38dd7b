package com.dradavel.nearkart.companylanding.listener;

/**
 * Called with the opinion and user values when a rating changes.
 */
public interface RatingListener {
    public void changeRating(int opinion,int user);
}
