// Stand-in for the app's backend (which can't be had): a branch's landing page (area A4) and the
// user's bookmarks of branches. The page is the branch, its branchProfiles entry's landingPage
// settings, its services and delivery types, and the ratings of its reviews.
package com.dradavel.nearkart.server;

import static com.dradavel.nearkart.server.SearchApi.find;
import static com.dradavel.nearkart.server.SearchApi.number;
import static com.dradavel.nearkart.server.SearchApi.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class LandingApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.on("nk/getBranchLandingPage", this::landingPage);
        routes.on("nk/SaveUserBranchbookMarks", this::saveBookmark);
    }

    /**
     * The user's bookmark entry of the branch, or null.
     */
    static JsonObject bookmark(Store store, JsonObject user, String branchCode) {
        for (JsonElement element : store.list("bookmarks")) {
            JsonObject bookmark = element.getAsJsonObject();
            if (text(bookmark, "userId").equals(text(user, "userId")) && text(bookmark, "branchCode").equals(branchCode)) {
                return bookmark;
            }
        }
        return null;
    }

    /**
     * Query branchCode, lat and long (the distance is from that point); isBookmarked is the
     * signed-in user's.
     */
    private void landingPage(Call call) {
        Store store = call.store();
        String branchCode = call.query("branchCode");
        JsonObject branch = find(store, "branches", "branchCode", branchCode);
        JsonObject profile = find(store, "branchProfiles", "branchCode", branchCode);
        if (branch.size() == 0 || !profile.has("landingPage")) {
            call.fail("This place has no page yet");
            return;
        }
        JsonObject landingPage = profile.getAsJsonObject("landingPage");
        JsonObject user = SearchApi.userOrNull(call);

        JsonObject details = new JsonObject();
        for (String key : landingPage.keySet()) {
            if (!key.equals("seatConfig") && !key.equals("pageConfig")) {
                details.add(key, landingPage.get(key));
            }
        }
        for (String key : new String[]{"caloryDisplaySeconds", "enableCaloryDisplayMsg", "enableCaloryDisplayMsgText"}) {
            if (profile.has(key)) {
                details.add(key, profile.get(key));
            }
        }
        details.addProperty("branchCode", branchCode);
        details.addProperty("distance", SearchApi.distanceText(SearchApi.distanceKm(call.query("lat"), call.query("long"), branch)));
        details.addProperty("phoneCC", text(branch, "phoneIsd"));
        details.addProperty("phoneNo", text(branch, "phoneNo"));
        details.addProperty("addressLine1", text(branch, "addressLine1"));
        details.add("lat", branch.get("latitude"));
        details.add("long", branch.get("longitude"));
        details.addProperty("openStatus", number(branch, "openStatus"));
        details.addProperty("statusTitle", SearchApi.statusTitle(number(branch, "openStatus")));
        JsonObject bookmark = user == null ? null : bookmark(store, user, branchCode);
        details.addProperty("isBookmarked", bookmark == null ? 0 : number(bookmark, "status"));

        JsonObject data = new JsonObject();
        data.add("landingPageDetails", details);
        data.add("seatConfig", landingPage.get("seatConfig"));
        data.add("pageConfig", landingPage.get("pageConfig"));
        data.add("branchBanners", profile.has("branchBanners") ? profile.get("branchBanners") : new JsonArray());
        JsonArray serviceTypes = new JsonArray();
        JsonArray deliveryTypes = new JsonArray();
        for (JsonObject service : SearchApi.services(store, branchCode)) {
            serviceTypes.add(SearchApi.serviceType(service, branch));
            // The menu's delivery types are those of the branch's menu service (code 1).
            if (number(service, "serviceTypeCode") == 1 && deliveryTypes.size() == 0) {
                for (JsonObject deliveryType : SearchApi.deliveryTypes(store, branchCode, number(service, "serviceMasterId"))) {
                    deliveryTypes.add(deliveryType);
                }
            }
        }
        data.add("serviceTypes", serviceTypes);
        data.add("deliveryTypes", deliveryTypes);
        addRatings(store, branch, details, data);
        call.ok(data);
    }

    /**
     * avgRating (stars) and totalReviews, each rating criterion's average on the app's 0 to 10 scale
     * (stars times two), and the three newest reviews that have a comment.
     */
    private static void addRatings(Store store, JsonObject branch, JsonObject details, JsonObject data) {
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonElement element : store.list("reviews")) {
            if (text(element.getAsJsonObject(), "branchCode").equals(text(branch, "branchCode"))) {
                reviews.add(element.getAsJsonObject());
            }
        }
        JsonArray ratingTypes = new JsonArray();
        for (JsonElement element : store.list("ratingTypes")) {
            JsonObject ratingType = element.getAsJsonObject();
            double sum = 0;
            int count = 0;
            for (JsonObject review : reviews) {
                for (JsonElement rating : review.getAsJsonArray("ratings")) {
                    if (number(rating.getAsJsonObject(), "ratingType") == number(ratingType, "ratingType")) {
                        sum += number(rating.getAsJsonObject(), "rating");
                        count++;
                    }
                }
            }
            if (count > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("ratingName", text(ratingType, "ratingName"));
                row.addProperty("rating", 2 * sum / count);
                ratingTypes.add(row);
            }
        }
        reviews.sort(Comparator.comparing((JsonObject review) -> text(review, "createdDate")).reversed());
        JsonArray recentReviews = new JsonArray();
        for (JsonObject review : reviews) {
            if (recentReviews.size() < 3 && !text(review, "comments").trim().isEmpty()) {
                JsonObject row = review.deepCopy();
                row.remove("branchCode");
                row.remove("ratings");
                recentReviews.add(row);
            }
        }
        details.addProperty("avgRating", String.format(Locale.ENGLISH, "%.1f", SearchApi.averageRating(store, branch)));
        details.addProperty("totalReviews", String.valueOf(reviews.size()));
        data.add("ratingTypes", ratingTypes);
        data.add("recentReviews", recentReviews);
    }

    /**
     * Encrypted body {branchCode, status}: 1 bookmarks the branch for the user, 0 removes it.
     */
    private void saveBookmark(Call call) {
        JsonObject user = call.user();
        String branchCode = call.text("branchCode");
        if (find(call.store(), "branches", "branchCode", branchCode).size() == 0) {
            call.fail("This place is not listed");
            return;
        }
        int status = call.body().get("status").getAsInt();
        JsonObject bookmark = bookmark(call.store(), user, branchCode);
        if (bookmark == null) {
            bookmark = new JsonObject();
            bookmark.addProperty("userId", text(user, "userId"));
            bookmark.addProperty("branchCode", branchCode);
            call.store().list("bookmarks").add(bookmark);
        }
        bookmark.addProperty("status", status);
        call.ok(status == 1 ? "Added to your bookmarks" : "Removed from your bookmarks", null);
    }
}
