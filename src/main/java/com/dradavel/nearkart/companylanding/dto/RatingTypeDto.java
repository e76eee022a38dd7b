package com.dradavel.nearkart.companylanding.dto;

import java.io.Serializable;

/**
 * One rating line of a business (0 to 10). Serializable: it is held by CompanyDetailsDto, which
 * Intents carry.
 */
public class RatingTypeDto implements Serializable {

    private double rating;
    private String ratingName;

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getRatingName() {
        return ratingName;
    }

    public void setRatingName(String ratingName) {
        this.ratingName = ratingName;
    }
}
