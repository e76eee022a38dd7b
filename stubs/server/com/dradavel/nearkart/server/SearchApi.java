// Stand-in for the app's backend (which can't be had): search (area A7). Branches, companies and
// categories are the shared ones; a branch's search card, landing page and services are its
// branchProfiles / branchServices entries, its delivery types per service branchDeliveryTypes.
package com.dradavel.nearkart.server;

import com.dradavel.nearkart.utils.NearKartConstant;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class SearchApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.on("nk/homesearch", this::homeSearch);
        routes.on("nk/getServiceBasedDeliveryTypes", this::deliveryTypes);
        routes.on("nk/moreBranches", this::moreBranches);
    }

    /**
     * The signed-in user, or null for a call without a token (search works signed out).
     */
    static JsonObject userOrNull(Call call) {
        String token = call.query("token");
        return token == null || token.isEmpty() ? null : call.user();
    }

    static JsonObject find(Store store, String collection, String key, String value) {
        for (JsonElement element : store.list(collection)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsString().equals(value)) {
                return object;
            }
        }
        return new JsonObject();
    }

    static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    static int number(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsInt() : 0;
    }

    /**
     * Kilometres between the point the app sends and the branch; -1 (no distance) when either is
     * unknown.
     */
    static double distanceKm(String latitude, String longitude, JsonObject branch) {
        if (!branch.has("latitude") || !branch.has("longitude")) {
            return -1;
        }
        try {
            double lat1 = Math.toRadians(Double.parseDouble(latitude));
            double lat2 = Math.toRadians(branch.get("latitude").getAsDouble());
            double dLat = lat2 - lat1;
            double dLng = Math.toRadians(branch.get("longitude").getAsDouble() - Double.parseDouble(longitude));
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The branch's own name next to its company's: its locality (branchName2) where it has one.
     */
    static String branchTitle(JsonObject branch) {
        return branch.has("branchName2") ? text(branch, "branchName2") : text(branch, "branchName");
    }

    static String distanceText(double km) {
        return km < 0 ? "" : String.format(Locale.ENGLISH, "%.1f km", km);
    }

    /**
     * Open status as the app shows it: 1 open, 2 full, 0 closed.
     */
    static String statusTitle(int openStatus) {
        return openStatus == 1 ? "Open now" : openStatus == 2 ? "Full" : "Closed";
    }

    /**
     * The services a branch offers, tiles in seqNo order.
     */
    static List<JsonObject> services(Store store, String branchCode) {
        List<JsonObject> services = new ArrayList<>();
        for (JsonElement element : store.list("branchServices")) {
            if (text(element.getAsJsonObject(), "branchCode").equals(branchCode)) {
                services.add(element.getAsJsonObject());
            }
        }
        services.sort(Comparator.comparingInt(service -> number(service, "seqNo")));
        return services;
    }

    /**
     * A service as the app's ServiceTypesDto parser reads it; navigation points at the branch.
     */
    static JsonObject serviceType(JsonObject service, JsonObject branch) {
        JsonObject serviceType = service.deepCopy();
        serviceType.remove("branchCode");
        serviceType.remove("seqNo");
        serviceType.addProperty("latitude", text(branch, "latitude"));
        serviceType.addProperty("longitude", text(branch, "longitude"));
        serviceType.addProperty("callNumber", text(branch, "phoneIsd") + text(branch, "phoneNo"));
        return serviceType;
    }

    static List<JsonObject> deliveryTypes(Store store, String branchCode, int serviceMasterId) {
        List<JsonObject> deliveryTypes = new ArrayList<>();
        for (JsonElement element : store.list("branchDeliveryTypes")) {
            JsonObject deliveryType = element.getAsJsonObject();
            if (text(deliveryType, "branchCode").equals(branchCode) && number(deliveryType, "serviceMasterId") == serviceMasterId) {
                JsonObject reply = deliveryType.deepCopy();
                reply.remove("branchCode");
                reply.remove("serviceMasterId");
                deliveryTypes.add(reply);
            }
        }
        return deliveryTypes;
    }

    /**
     * Stars (1 to 5) averaged over the branch's reviews; the branch's own rating while it has none.
     */
    static double averageRating(Store store, JsonObject branch) {
        double sum = 0;
        int count = 0;
        for (JsonElement element : store.list("reviews")) {
            JsonObject review = element.getAsJsonObject();
            if (text(review, "branchCode").equals(text(branch, "branchCode"))) {
                for (JsonElement rating : review.getAsJsonArray("ratings")) {
                    sum += number(rating.getAsJsonObject(), "rating");
                    count++;
                }
            }
        }
        return count == 0 ? (branch.has("rating") ? branch.get("rating").getAsDouble() : 0) : sum / count;
    }

    /**
     * Plain body {lat, long, keywords, startPage, limit, searchFlag (0 companies, 1 products),
     * showFlag (0 open, 1 full, 2 closed, 3 any), deliveryFlag (1: home delivery only), resultFlag
     * (products: 0 nearest, 1 price low to high, 2 high to low; companies are always nearest first),
     * categoryId [id]?}. Answers the page's branchList or productList with the total count.
     */
    private void homeSearch(Call call) {
        Store store = call.store();
        JsonObject body = call.body();
        JsonObject user = userOrNull(call);
        String keywords = call.text("keywords").trim().toLowerCase(Locale.ENGLISH);
        String latitude = call.text("lat");
        String longitude = call.text("long");
        boolean products = body.get("searchFlag").getAsInt() == 1;
        int showFlag = body.get("showFlag").getAsInt();
        int resultFlag = body.get("resultFlag").getAsInt();
        // The branch states the show filter selects: open (1), full (2), closed (0).
        int wantedStatus = showFlag == 0 ? 1 : showFlag == 1 ? 2 : 0;

        List<JsonObject> results = new ArrayList<>();
        for (JsonElement element : store.list("branches")) {
            JsonObject branch = element.getAsJsonObject();
            if (body.has("categoryId") && !body.getAsJsonArray("categoryId").contains(branch.get("categoryId"))) {
                continue;
            }
            if (showFlag != 3 && number(branch, "openStatus") != wantedStatus) {
                continue;
            }
            if (body.get("deliveryFlag").getAsInt() == 1 && !deliversHome(store, text(branch, "branchCode"))) {
                continue;
            }
            double km = distanceKm(latitude, longitude, branch);
            if (products) {
                for (JsonElement productElement : store.list("products")) {
                    JsonObject product = productElement.getAsJsonObject();
                    if (text(product, "branchCode").equals(text(branch, "branchCode"))
                            && text(product, "displayName").toLowerCase(Locale.ENGLISH).contains(keywords)) {
                        results.add(productResult(store, product, branch, km));
                    }
                }
            } else if (keywords.isEmpty() || (text(branch, "companyName") + " " + text(branch, "branchName") + " "
                    + text(branch, "branchName2")).toLowerCase(Locale.ENGLISH).contains(keywords)) {
                results.add(branchResult(store, branch, user, km));
            }
        }
        Comparator<JsonObject> nearest = Comparator.comparingDouble(result -> result.get("km").getAsDouble());
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(result -> result.get("price").getAsDouble());
        results.sort(products && resultFlag == 1 ? byPrice : products && resultFlag == 2 ? byPrice.reversed() : nearest);

        int limit = body.get("limit").getAsInt();
        int from = (body.get("startPage").getAsInt() - 1) * limit;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(results.size(), from + limit); i++) {
            results.get(i).remove("km");
            page.add(results.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", results.size());
        data.add(products ? "productList" : "branchList", page);
        call.ok(data);
    }

    private static boolean deliversHome(Store store, String branchCode) {
        for (JsonElement element : store.list("branchDeliveryTypes")) {
            JsonObject deliveryType = element.getAsJsonObject();
            if (text(deliveryType, "branchCode").equals(branchCode) && number(deliveryType, "isEnable") == 1
                    && number(deliveryType, "deliveryTypeCode") == NearKartConstant.DELIVERY_TYPE_HOME) {
                return true;
            }
        }
        return false;
    }

    /**
     * A company card: the branch, its profile's card settings and its first service as the tile,
     * with that service's enabled delivery types. The loyalty balance is the signed-in user's.
     */
    private static JsonObject branchResult(Store store, JsonObject branch, JsonObject user, double km) {
        JsonObject profile = find(store, "branchProfiles", "branchCode", text(branch, "branchCode"));
        JsonObject result = new JsonObject();
        for (String key : new String[]{"modeOfOperation", "isLandingPage", "dealFlag", "dealText", "dealDescription",
                "workingHours", "productViewPdf", "isPriceHidden", "isSelectionHidden", "isShowCalories", "selectionText",
                "caloryDisplaySeconds", "enableCaloryDisplayMsg", "enableCaloryDisplayMsgText", "isInternal",
                "nkWhatmateDetails", "branchBanners"}) {
            if (profile.has(key)) {
                result.add(key, profile.get(key));
            }
        }
        JsonObject company = find(store, "companies", "companyCode", text(branch, "companyCode"));
        result.addProperty("companyCode", text(branch, "companyCode"));
        result.addProperty("companyName", text(branch, "companyName"));
        result.addProperty("companyLogo", text(company, "companyLogo"));
        result.addProperty("branchCode", text(branch, "branchCode"));
        result.addProperty("branchName", branchTitle(branch));
        result.addProperty("phoneCC", text(branch, "phoneIsd"));
        result.addProperty("phoneNo", text(branch, "phoneNo"));
        result.addProperty("addressLine1", text(branch, "addressLine1"));
        result.add("lat", branch.get("latitude"));
        result.add("long", branch.get("longitude"));
        result.addProperty("distance", distanceText(km));
        result.addProperty("rating", averageRating(store, branch));
        result.addProperty("userCurrency", user == null ? "" : text(user, "userCurrency"));
        result.addProperty("userLoyaltyAmount", user == null ? "0" : text(user, "userLoyaltyAmount"));
        List<JsonObject> services = services(store, text(branch, "branchCode"));
        if (!services.isEmpty()) {
            result.add("serviceType", serviceType(services.get(0), branch));
            JsonArray deliveryTypes = new JsonArray();
            for (JsonObject deliveryType : deliveryTypes(store, text(branch, "branchCode"), number(services.get(0), "serviceMasterId"))) {
                if (number(deliveryType, "isEnable") == 1) {
                    deliveryTypes.add(deliveryType);
                }
            }
            result.add("deliveryTypes", deliveryTypes);
        }
        result.addProperty("km", km);
        return result;
    }

    /**
     * A product row: the product at its branch, ordered through the branch's menu service (code 1,
     * else its first service).
     */
    private static JsonObject productResult(Store store, JsonObject product, JsonObject branch, double km) {
        JsonObject profile = find(store, "branchProfiles", "branchCode", text(branch, "branchCode"));
        JsonObject menu = new JsonObject();
        for (JsonObject service : services(store, text(branch, "branchCode"))) {
            if (menu.size() == 0 || number(service, "serviceTypeCode") == 1 && number(menu, "serviceTypeCode") != 1) {
                menu = service;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("productCode", text(product, "productCode"));
        result.addProperty("displayName", text(product, "displayName"));
        result.addProperty("productLogo", text(product, "productLogo"));
        result.addProperty("price", text(product, "price"));
        result.addProperty("branchCurrencyTitle", text(branch, "currencyTitle"));
        result.addProperty("rating", String.format(Locale.ENGLISH, "%.1f", averageRating(store, branch)));
        result.addProperty("branchCode", text(branch, "branchCode"));
        result.addProperty("branchName", text(branch, "companyName") + ", " + branchTitle(branch));
        result.addProperty("dealDescription", number(profile, "dealFlag") == 1 ? text(profile, "dealDescription") : "");
        result.addProperty("distance", distanceText(km));
        result.addProperty("latitude", text(branch, "latitude"));
        result.addProperty("longitude", text(branch, "longitude"));
        result.addProperty("address", text(branch, "addressLine1"));
        result.addProperty("loyaltyPoints", product.has("loyaltyPoints") ? text(product, "loyaltyPoints") : "0");
        result.addProperty("serviceTypeCode", number(menu, "serviceTypeCode"));
        result.addProperty("isMenuReservationFlag", number(menu, "isMenuReservationFlag"));
        result.addProperty("serviceMasterId", number(menu, "serviceMasterId"));
        result.addProperty("km", km);
        return result;
    }

    /**
     * Query branchCode and serviceMasterId: the delivery types the branch offers for that service.
     */
    private void deliveryTypes(Call call) {
        JsonArray deliveryTypes = new JsonArray();
        for (JsonObject deliveryType : deliveryTypes(call.store(), call.query("branchCode"), call.queryInt("serviceMasterId", 0))) {
            deliveryTypes.add(deliveryType);
        }
        JsonObject data = new JsonObject();
        data.add("deliveryTypes", deliveryTypes);
        call.ok(data);
    }

    /**
     * Plain body {lat, long, categoryId, deviceId}: the category's branches, nearest first.
     */
    private void moreBranches(Call call) {
        List<JsonObject> branches = new ArrayList<>();
        for (JsonElement element : call.store().list("branches")) {
            if (text(element.getAsJsonObject(), "categoryId").equals(call.text("categoryId"))) {
                branches.add(element.getAsJsonObject());
            }
        }
        branches.sort(Comparator.comparingDouble(branch -> distanceKm(call.text("lat"), call.text("long"), branch)));
        JsonArray branchList = new JsonArray();
        for (JsonObject branch : branches) {
            JsonObject company = find(call.store(), "companies", "companyCode", text(branch, "companyCode"));
            JsonObject row = new JsonObject();
            row.addProperty("branchCode", text(branch, "branchCode"));
            row.addProperty("branchName", branchTitle(branch));
            row.addProperty("companyName", text(branch, "companyName"));
            row.addProperty("companyLogo", text(company, "companyLogo"));
            branchList.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("branchList", branchList);
        call.ok(data);
    }
}
