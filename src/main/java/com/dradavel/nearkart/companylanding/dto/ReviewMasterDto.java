/*
 * Pairs a rating category, given by an int type and a name, with an int feedback score; both ints
 * read as 0 when never set.
 */
package com.dradavel.nearkart.companylanding.dto;

public class ReviewMasterDto {

    /**
     * Being an int, the feedback score holds whole numbers only.
     */
    private int feedbackRating;
    private String ratingName;
    private int ratingType;

    public int getFeedbackRating() {
        return feedbackRating;
    }

    public void setFeedbackRating(int feedbackRating) {
        this.feedbackRating = feedbackRating;
    }

    public String getRatingName() {
        return ratingName;
    }

    public void setRatingName(String ratingName) {
        this.ratingName = ratingName;
    }

    public int getRatingType() {
        return ratingType;
    }

    public void setRatingType(int ratingType) {
        this.ratingType = ratingType;
    }
}
