// Stand-in for the app's backend (which can't be had): users' reviews of branches (area A4). A review
// is an entry of "reviews" {reviewId, branchCode, userId, orderNo?, comments, createdDate (UTC, as the
// app reads it), responseMessage, responseDate, ratings [{ratingType, rating (1 to 5 stars)}]} on the
// criteria of "ratingTypes" {ratingType, ratingName}; rating an order marks it isFeedback in "orders".
package com.dradavel.nearkart.server;

import static com.dradavel.nearkart.server.BookingApi.find;
import static com.dradavel.nearkart.server.BookingApi.number;
import static com.dradavel.nearkart.server.BookingApi.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class ReviewApi implements Api {

    private static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    @Override
    public void register(Routes routes) {
        routes.on("nk/getReview", this::review);
        routes.on("nk/submitRating", this::submit);
        routes.on("nk/getBranchRating", this::branchReviews);
    }

    /**
     * The user's review with that id, or null.
     */
    private static JsonObject ownReview(Store store, JsonObject user, String reviewId) {
        JsonObject review = find(store, "reviews", "reviewId", reviewId);
        return review != null && text(review, "userId").equals(text(user, "userId")) ? review : null;
    }

    private static int stars(JsonObject review, int ratingType) {
        for (JsonElement element : review == null ? new JsonArray() : review.getAsJsonArray("ratings")) {
            if (number(element.getAsJsonObject(), "ratingType") == ratingType) {
                return number(element.getAsJsonObject(), "rating");
            }
        }
        return 0;
    }

    /**
     * Query branchCode, reviewId (0 for a new review): the rating criteria with the stars the user
     * gave in that review (data plain).
     */
    private void review(Call call) {
        Store store = call.store();
        JsonObject earlier = ownReview(store, call.user(), call.query("reviewId"));
        JsonArray criteria = new JsonArray();
        for (JsonElement element : store.list("ratingTypes")) {
            JsonObject ratingType = element.getAsJsonObject();
            JsonObject criterion = ratingType.deepCopy();
            criterion.addProperty("rating", stars(earlier, number(ratingType, "ratingType")));
            criteria.add(criterion);
        }
        JsonObject data = new JsonObject();
        data.add("review", criteria);
        call.ok(data);
    }

    /**
     * Encrypted body {branchCode, orderNo? (the order rated), reviewId? (the review changed),
     * comments, rating [{ratingType, userRating}]}: every criterion needs one to five stars.
     */
    private void submit(Call call) {
        Store store = call.store();
        JsonObject user = call.user();
        JsonObject body = call.body();
        String branchCode = call.text("branchCode");
        if (find(store, "branches", "branchCode", branchCode) == null) {
            call.fail("This place is not listed");
            return;
        }
        JsonArray ratings = new JsonArray();
        for (JsonElement element : store.list("ratingTypes")) {
            int ratingType = number(element.getAsJsonObject(), "ratingType");
            int given = 0;
            for (JsonElement sent : body.has("rating") ? body.getAsJsonArray("rating") : new JsonArray()) {
                if (number(sent.getAsJsonObject(), "ratingType") == ratingType) {
                    given = number(sent.getAsJsonObject(), "userRating");
                }
            }
            if (given < 1 || given > 5) {
                call.fail("Please rate " + text(element.getAsJsonObject(), "ratingName"));
                return;
            }
            JsonObject rating = new JsonObject();
            rating.addProperty("ratingType", ratingType);
            rating.addProperty("rating", given);
            ratings.add(rating);
        }
        JsonObject order = null;
        if (!call.text("orderNo").isEmpty()) {
            order = find(store, "orders", "orderNo", call.text("orderNo"));
            if (order == null || !text(order, "userId").equals(text(user, "userId")) || !text(order, "branchCode").equals(branchCode)) {
                call.fail("This order was not found");
                return;
            }
            if (number(order, "isFeedback") == 1) {
                call.fail("You have already rated this order");
                return;
            }
        }
        JsonObject review = null;
        if (number(body, "reviewId") != 0) {
            review = ownReview(store, user, call.text("reviewId"));
            if (review == null) {
                call.fail("This review was not found");
                return;
            }
        }
        if (review == null) {
            int last = 0;
            for (JsonElement element : store.list("reviews")) {
                last = Math.max(last, number(element.getAsJsonObject(), "reviewId"));
            }
            review = new JsonObject();
            review.addProperty("reviewId", last + 1);
            review.addProperty("branchCode", branchCode);
            review.addProperty("userId", text(user, "userId"));
            review.addProperty("responseMessage", "");
            review.addProperty("responseDate", "");
            store.list("reviews").add(review);
        }
        if (order != null) {
            review.addProperty("orderNo", text(order, "orderNo"));
            order.addProperty("isFeedback", 1);
        }
        review.addProperty("comments", call.text("comments").trim());
        review.addProperty("createdDate", LocalDateTime.now(ZoneOffset.UTC).format(SERVER_TIME));
        review.add("ratings", ratings);
        call.ok("Thank you for your review", null);
    }

    /**
     * Query branchCode, startPage (from 1), limit: the branch's reviews, newest first, each with its
     * average stars (data plain).
     */
    private void branchReviews(Call call) {
        Store store = call.store();
        call.user();
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonElement element : store.list("reviews")) {
            if (text(element.getAsJsonObject(), "branchCode").equals(call.query("branchCode"))) {
                reviews.add(element.getAsJsonObject());
            }
        }
        reviews.sort(Comparator.comparing((JsonObject review) -> text(review, "createdDate")).reversed());
        int limit = Math.max(1, call.queryInt("limit", 10));
        int from = (Math.max(1, call.queryInt("startPage", 1)) - 1) * limit;
        JsonArray recentReviews = new JsonArray();
        for (JsonObject review : reviews.subList(Math.min(from, reviews.size()), Math.min(from + limit, reviews.size()))) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"reviewId", "comments", "createdDate", "userId"}) {
                row.add(key, review.get(key));
            }
            double sum = 0;
            for (JsonElement rating : review.getAsJsonArray("ratings")) {
                sum += number(rating.getAsJsonObject(), "rating");
            }
            row.addProperty("rating", String.format(Locale.ENGLISH, "%.1f", sum / Math.max(1, review.getAsJsonArray("ratings").size())));
            // A review without a reply carries no response fields, which the app would read as dates.
            if (!text(review, "responseMessage").isEmpty()) {
                row.add("responseMessage", review.get("responseMessage"));
                row.add("responseDate", review.get("responseDate"));
            }
            recentReviews.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("recentReviews", recentReviews);
        call.ok(data);
    }
}
