// Stand-in for the app's backend (which can't be had): what the home screen shows (categories, the deal
// feed and its likes, the user's orders) and the user's bookmarked branches.
// Data: "categories", "companies", "branches" (data/seed.json); "deals", "dealLikes", "bookmarks",
// "orders" (data/a1-home.json; orders are also made by other areas).
package com.dradavel.nearkart.server;

import com.dradavel.nearkart.utils.NearKartConstant;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class HomeApi implements Api {

    private static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private static final DateTimeFormatter POSTED = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    private static final String[] ORDER_STATUS = {"", "Open", "Checkout", "Closed", "Cancelled"};

    @Override
    public void register(Routes routes) {
        routes.on("nk/moreCategoriesNew", this::categories);
        routes.on("nk/dealList", this::deals);
        routes.on("nk/likeDeal", this::like);
        routes.on("nk/orderHistory", this::orderHistory);
        routes.on("nk/getUserBranchbookMarks", this::bookmarks);
    }

    /**
     * The element of the list whose member has that value, or null.
     */
    static JsonObject find(JsonArray list, String member, String value) {
        for (JsonElement element : list) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(member) && object.get(member).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /**
     * The signed-in user's id, or null for a guest (no token).
     */
    private static String userId(Call call) {
        String token = call.query("token");
        return token == null || token.isEmpty() ? null : call.user().get("userId").getAsString();
    }

    /**
     * Plain body {lat, long, deviceId}; every category (data plain).
     */
    private void categories(Call call) {
        JsonObject data = new JsonObject();
        data.add("categoriesList", call.store().list("categories").deepCopy());
        call.ok(data);
    }

    /**
     * Query lat, long (may be blank), token (may be blank): the deals, newest first, with their
     * branch, like count, whether this user likes them and the distance from the given position
     * (data plain).
     */
    private void deals(Call call) {
        Store store = call.store();
        String userId = userId(call);
        List<JsonObject> deals = new ArrayList<>();
        for (JsonElement element : store.list("deals")) {
            deals.add(element.getAsJsonObject());
        }
        deals.sort(Comparator.comparing((JsonObject deal) -> deal.get("postedDateTime").getAsString()).reversed());
        JsonArray dealList = new JsonArray();
        for (JsonObject deal : deals) {
            JsonObject branch = find(store.list("branches"), "branchCode", deal.get("branchCode").getAsString());
            JsonObject view = deal.deepCopy();
            view.addProperty("postedDateTime", LocalDateTime.parse(deal.get("postedDateTime").getAsString(), SERVER_TIME).format(POSTED));
            view.addProperty("cdnPath", storageUrl(deal.get("cdnPath").getAsString()));
            view.addProperty("videoThumb", storageUrl(deal.get("videoThumb").getAsString()));
            for (String key : new String[]{"branchName", "branchName2", "branchLogo", "latitude", "longitude", "rating", "phoneIsd", "phoneNo"}) {
                view.add(key, branch.get(key));
            }
            view.add("addressLine", branch.get("addressLine1"));
            view.addProperty("distance", distance(call, branch));
            int likeCount = 0;
            boolean liked = false;
            for (JsonElement like : store.list("dealLikes")) {
                if (like.getAsJsonObject().get("dealId").getAsString().equals(deal.get("dealId").getAsString())) {
                    likeCount++;
                    liked |= like.getAsJsonObject().get("userId").getAsString().equals(userId);
                }
            }
            view.addProperty("likeCount", likeCount);
            view.addProperty("isLike", liked ? 1 : 0);
            dealList.add(view);
        }
        JsonObject data = new JsonObject();
        data.add("dealList", dealList);
        call.ok(data);
    }

    /**
     * Storage files are served from the app's storage host; the feed gives full URLs.
     */
    private static String storageUrl(String path) {
        return path.isEmpty() ? "" : NearKartConstant.SERVER_STORAGE_PATH + path;
    }

    /**
     * "2.4 km" from the query's lat/long to the branch; "" when the caller's position is unknown.
     */
    private static String distance(Call call, JsonObject branch) {
        try {
            double latitude = Double.parseDouble(call.query("lat"));
            double longitude = Double.parseDouble(call.query("long"));
            if (latitude == 0 && longitude == 0) {
                return "";
            }
            double lat1 = Math.toRadians(latitude);
            double lat2 = Math.toRadians(branch.get("latitude").getAsDouble());
            double dLat = lat2 - lat1;
            double dLon = Math.toRadians(branch.get("longitude").getAsDouble() - longitude);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
            return String.format(Locale.ENGLISH, "%.1f km", 6371 * 2 * Math.asin(Math.sqrt(a)));
        } catch (NullPointerException | NumberFormatException e) {
            return "";
        }
    }

    /**
     * Plain body {dealId, isLike (1 like, 0 take back)}; needs a signed-in user. Answers the deal's
     * new state {dealId, isLike, likeCount} (data plain).
     */
    private void like(Call call) {
        String userId = userId(call);
        if (userId == null) {
            call.fail("Please sign in to like a deal");
            return;
        }
        String dealId = call.text("dealId");
        if (find(call.store().list("deals"), "dealId", dealId) == null) {
            call.fail("This deal has ended");
            return;
        }
        JsonArray likes = call.store().list("dealLikes");
        int likeCount = 0;
        for (int i = likes.size() - 1; i >= 0; i--) {
            JsonObject like = likes.get(i).getAsJsonObject();
            if (like.get("dealId").getAsString().equals(dealId)) {
                if (like.get("userId").getAsString().equals(userId)) {
                    likes.remove(i);
                } else {
                    likeCount++;
                }
            }
        }
        int isLike = call.body().get("isLike").getAsInt() == 1 ? 1 : 0;
        if (isLike == 1) {
            JsonObject like = new JsonObject();
            like.addProperty("dealId", dealId);
            like.addProperty("userId", userId);
            likes.add(like);
            likeCount++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("dealId", dealId);
        data.addProperty("isLike", isLike);
        data.addProperty("likeCount", likeCount);
        call.ok(data);
    }

    /**
     * Query token, status (1: only the open ones, status 1 or 2; else all): the user's orders,
     * newest first, each with its branch, status title, item summary, total and lines (data
     * encrypted).
     */
    private void orderHistory(Call call) {
        Store store = call.store();
        JsonObject user = call.user();
        boolean openOnly = call.queryInt("status", 0) == 1;
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement element : store.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            int status = order.get("status").getAsInt();
            if (order.has("userId") && order.get("userId").getAsString().equals(user.get("userId").getAsString())
                    && (!openOnly || status == 1 || status == 2)) {
                orders.add(order);
            }
        }
        orders.sort(Comparator.comparing((JsonObject order) -> order.get("orderDateTime").getAsString()).reversed());
        JsonArray orderList = new JsonArray();
        for (JsonObject order : orders) {
            JsonObject branch = find(store.list("branches"), "branchCode", order.get("branchCode").getAsString());
            JsonObject view = new JsonObject();
            for (String key : new String[]{"orderNo", "branchCode", "serviceMasterId", "orderDateTime", "earnedLoyaltyPoints",
                    "isFeedback", "beneficiaryCount", "beneficiaryDetails"}) {
                if (order.has(key)) {
                    view.add(key, order.get(key));
                }
            }
            int status = order.get("status").getAsInt();
            view.addProperty("statusId", status);
            view.addProperty("status", ORDER_STATUS[status]);
            view.add("branchName", branch.get("branchName"));
            view.add("branchLogo", branch.get("branchLogo"));
            view.add("branchCurrencyTitle", branch.get("currencyTitle"));
            if (order.has("invoice") && !order.get("invoice").getAsString().isEmpty()) {
                view.addProperty("invoice", storageUrl(order.get("invoice").getAsString()));
            }
            view.add("totalLoyaltyPoints", user.get("userLoyaltyAmount"));
            double total = 0;
            StringBuilder itemDetails = new StringBuilder();
            JsonArray productList = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                double quantity = Double.parseDouble(item.get("quantity").getAsString());
                total += quantity * Double.parseDouble(item.get("price").getAsString());
                itemDetails.append(itemDetails.length() > 0 ? ", " : "").append(item.get("displayName").getAsString())
                        .append(" x ").append(item.get("quantity").getAsString());
                JsonObject product = find(store.list("products"), "productCode", item.get("productCode").getAsString());
                JsonObject line = product == null ? new JsonObject() : product.deepCopy();
                for (String key : new String[]{"productCode", "displayName", "quantity", "price"}) {
                    line.add(key, item.get(key));
                }
                productList.add(line);
            }
            view.addProperty("netAmount", String.format(Locale.ENGLISH, "%.2f", total));
            view.addProperty("itemDetails", itemDetails.toString());
            view.add("productList", productList);
            orderList.add(view);
        }
        JsonObject data = new JsonObject();
        data.add("orderList", orderList);
        call.okEncrypted(data);
    }

    /**
     * Query token: the user's bookmarked branches with their company (data encrypted).
     */
    private void bookmarks(Call call) {
        Store store = call.store();
        String userId = call.user().get("userId").getAsString();
        JsonArray bookmarkList = new JsonArray();
        for (JsonElement element : store.list("bookmarks")) {
            JsonObject bookmark = element.getAsJsonObject();
            if (bookmark.get("userId").getAsString().equals(userId) && bookmark.get("status").getAsInt() == 1) {
                JsonObject branch = find(store.list("branches"), "branchCode", bookmark.get("branchCode").getAsString());
                JsonObject view = new JsonObject();
                view.addProperty("branchCode", branch.get("branchCode").getAsInt());
                view.add("status", bookmark.get("status"));
                for (String key : new String[]{"branchLogo", "branchName", "branchName2", "companyName", "addressLine1"}) {
                    view.add(key, branch.get(key));
                }
                bookmarkList.add(view);
            }
        }
        JsonObject data = new JsonObject();
        data.add("bookmarkList", bookmarkList);
        call.okEncrypted(data);
    }
}
