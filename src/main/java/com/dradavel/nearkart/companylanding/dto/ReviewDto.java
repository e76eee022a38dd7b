/*
 * Holds one review: the reviewer's comment, rating and created date, and the business's reply
 * message and reply date, keyed by an int review id and a String user id.
 */
package com.dradavel.nearkart.companylanding.dto;

import java.io.Serializable;

/**
 * A review of a business. Serializable: it is carried as an Intent extra and held by
 * CompanyDetailsDto.
 */
public class ReviewDto implements Serializable {

    private String comments;
    /**
     * Dates are kept as Strings exactly as given, with no parsing or format check, so sorting or
     * comparing them needs parsing by the caller.
     */
    private String createdDate;
    /**
     * The rating is a String, unlike the double in RatingTypeDto and the int in ReviewMasterDto,
     * and is stored without any range check.
     */
    private String rating;
    private String responseDate;
    private String responseMessage;
    private int reviewId;
    private String userId;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getResponseDate() {
        return responseDate;
    }

    public void setResponseDate(String responseDate) {
        this.responseDate = responseDate;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public int getReviewId() {
        return reviewId;
    }

    public void setReviewId(int reviewId) {
        this.reviewId = reviewId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
