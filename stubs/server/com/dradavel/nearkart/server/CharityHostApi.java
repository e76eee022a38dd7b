// Stand-in for the app's backend (which can't be had): charity beneficiaries (a charity account's own
// list, and the beneficiaries picked for an order) and host profiles (weekly times, pictures, terms).
package com.dradavel.nearkart.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

public final class CharityHostApi implements Api {

    private static final String[] BENEFICIARY_TEXT_KEYS = {"name", "profilePicture", "idNumber", "dob", "guardianName",
            "guardianMobileIsd", "guardianMobileNo", "addressLine2", "city", "state", "country", "postalCode", "description"};

    @Override
    public void register(Routes routes) {
        routes.on("nk/charity/beneficiaryList", this::beneficiaryList);
        routes.on("nk/charity/saveBeneficiary", this::saveBeneficiary);
        routes.on("nk/charity/pickBeneficiary", this::pickBeneficiary);
        routes.on("nk/hostProfile", this::hostProfile);
        routes.on("nk/saveHostProfile", this::saveHostProfile);
    }

    /**
     * Query keywords (matched in name, code, ID number, guardian and city) and optional orderId.
     * Without an order: the caller's own beneficiaries. With one of the caller's orders: every
     * beneficiary, and that order's picks as pickedList. Plain data.
     */
    private void beneficiaryList(Call call) {
        JsonObject user = call.user();
        String orderId = call.query("orderId");
        JsonObject order = null;
        if (orderId != null) {
            order = charityOrder(call.store(), user, orderId);
            if (order == null) {
                call.fail("No such order");
                return;
            }
        }
        String keywords = call.query("keywords") == null ? "" : call.query("keywords").trim().toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (JsonElement element : call.store().list("beneficiaries")) {
            JsonObject beneficiary = element.getAsJsonObject();
            if ((order != null || beneficiary.get("ownerId").getAsString().equals(user.get("userId").getAsString()))
                    && matches(beneficiary, keywords)) {
                list.add(details(beneficiary));
            }
        }
        JsonObject data = new JsonObject();
        data.add("beneficiaryList", list);
        if (order != null) {
            data.add("pickedList", picked(call.store(), order));
        }
        call.ok(data);
    }

    private static boolean matches(JsonObject beneficiary, String keywords) {
        for (String key : new String[]{"name", "unoId", "idNumber", "guardianName", "city"}) {
            if (beneficiary.get(key).getAsString().toLowerCase(Locale.ROOT).contains(keywords)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The record in the keys the app reads (its owner left out).
     */
    private static JsonObject details(JsonObject beneficiary) {
        JsonObject details = beneficiary.deepCopy();
        details.remove("ownerId");
        return details;
    }

    /**
     * The caller's order with beneficiaries to pick, or null.
     */
    private static JsonObject charityOrder(Store store, JsonObject user, String orderId) {
        for (JsonElement element : store.list("charityOrders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("orderNo").getAsString().equals(orderId)
                    && order.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                return order;
            }
        }
        return null;
    }

    private static JsonObject beneficiary(Store store, String beneficiaryId) {
        for (JsonElement element : store.list("beneficiaries")) {
            if (element.getAsJsonObject().get("beneficiaryId").getAsString().equals(beneficiaryId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray picked(Store store, JsonObject order) {
        JsonArray picked = new JsonArray();
        for (JsonElement id : order.getAsJsonArray("beneficiaryIds")) {
            picked.add(details(beneficiary(store, id.getAsString())));
        }
        return picked;
    }

    /**
     * Encrypted body {orderId, beneficiaryId}: picks the beneficiary for the caller's order, or
     * unpicks it when already picked; no more than the order's beneficiaryCount. Plain data
     * {pickedList}.
     */
    private void pickBeneficiary(Call call) {
        JsonObject order = charityOrder(call.store(), call.user(), call.text("orderId"));
        String beneficiaryId = call.text("beneficiaryId");
        JsonObject beneficiary = beneficiary(call.store(), beneficiaryId);
        if (order == null || beneficiary == null) {
            call.fail("No such order or beneficiary");
            return;
        }
        JsonArray ids = order.getAsJsonArray("beneficiaryIds");
        String message;
        if (ids.remove(beneficiary.get("beneficiaryId"))) {
            message = beneficiary.get("name").getAsString() + " is no longer picked for this order";
        } else if (ids.size() >= order.get("beneficiaryCount").getAsInt()) {
            call.fail("All " + order.get("beneficiaryCount").getAsInt() + " beneficiaries of this order are already picked");
            return;
        } else {
            ids.add(beneficiary.get("beneficiaryId"));
            message = beneficiary.get("name").getAsString() + " is picked for this order";
        }
        JsonObject data = new JsonObject();
        data.add("pickedList", picked(call.store(), order));
        call.ok(message, data);
    }

    /**
     * Encrypted body of BeneficiaryDetailsActivity. beneficiaryId 0 creates a beneficiary of the
     * caller (a charity account) with a new code; another id updates the caller's own. addressLine1
     * is kept, as the app sends the address as addressLine2 only. Encrypted {beneficiaryDetails}.
     */
    private void saveBeneficiary(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.body();
        if (user.get("isCharity").getAsInt() != 1) {
            call.fail("Only charity accounts can keep beneficiaries");
            return;
        }
        if (call.text("name").trim().isEmpty()) {
            call.fail("Enter the beneficiary's name");
            return;
        }
        JsonArray beneficiaries = call.store().list("beneficiaries");
        JsonObject beneficiary;
        String message;
        if ("0".equals(call.text("beneficiaryId"))) {
            int next = 1;
            for (JsonElement element : beneficiaries) {
                next = Math.max(next, element.getAsJsonObject().get("beneficiaryId").getAsInt() + 1);
            }
            beneficiary = new JsonObject();
            beneficiary.addProperty("beneficiaryId", String.valueOf(next));
            beneficiary.addProperty("unoId", String.format(Locale.ROOT, "NKB%04d", next));
            beneficiary.add("ownerId", user.get("userId"));
            beneficiary.addProperty("addressLine1", "");
            beneficiary.addProperty("latitude", 0);
            beneficiary.addProperty("longitude", 0);
            beneficiaries.add(beneficiary);
            message = "Beneficiary added";
        } else {
            beneficiary = beneficiary(call.store(), call.text("beneficiaryId"));
            if (beneficiary == null || !beneficiary.get("ownerId").equals(user.get("userId"))) {
                call.fail("No such beneficiary");
                return;
            }
            message = "Beneficiary updated";
        }
        for (String key : BENEFICIARY_TEXT_KEYS) {
            if (body.has(key)) {
                beneficiary.addProperty(key, call.text(key));
            } else if (!beneficiary.has(key)) {
                beneficiary.addProperty(key, "");
            }
        }
        beneficiary.addProperty("gender", body.has("gender") ? body.get("gender").getAsInt() : 0);
        if (body.has("latitude") && body.has("longitude")) {
            beneficiary.add("latitude", body.get("latitude"));
            beneficiary.add("longitude", body.get("longitude"));
        }
        beneficiary.add("attachmentList", body.has("attachmentList") ? body.getAsJsonArray("attachmentList") : new JsonArray());
        JsonObject data = new JsonObject();
        data.add("beneficiaryDetails", details(beneficiary));
        call.okEncrypted(message, data);
    }

    /**
     * Query userId ("0": the caller). Plain data {hostDetails: {userId, displayName, profilePicture,
     * availableStatus, services, paymentTerms, attachmentList, hostCalendar: [{dayOfWeek, startTime,
     * endTime}]}}, times "HH:mm:ss".
     */
    private void hostProfile(Call call) {
        JsonObject caller = call.user();
        String userId = "0".equals(call.query("userId")) ? caller.get("userId").getAsString() : call.query("userId");
        JsonObject profile = hostProfile(call.store(), userId);
        JsonObject host = user(call.store(), userId);
        if (profile == null || host == null) {
            call.fail("This host has no profile yet");
            return;
        }
        JsonObject details = profile.deepCopy();
        details.add("displayName", host.get("displayName"));
        details.add("profilePicture", host.get("profilePicture"));
        JsonObject data = new JsonObject();
        data.add("hostDetails", details);
        call.ok(data);
    }

    private static JsonObject hostProfile(Store store, String userId) {
        for (JsonElement element : store.list("hostProfiles")) {
            if (element.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject user(Store store, String userId) {
        for (JsonElement element : store.list("users")) {
            if (element.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Encrypted body {services, availableStatus, paymentTerms, picture[], hostCalendar[{dayofWeek,
     * startTime, endTime}]} from a host (hostFlag 1), any verb (the app passes Volley's PUT). Times
     * come as "H:m" (or "HH:mm:ss" when unchanged) and are kept as "HH:mm:ss". Replaces the caller's
     * profile and marks the user as having host details.
     */
    private void saveHostProfile(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.body();
        if (user.get("hostFlag").getAsInt() != 1) {
            call.fail("Only hosts can keep a host profile");
            return;
        }
        JsonArray pictures = body.getAsJsonArray("picture");
        JsonArray slots = body.getAsJsonArray("hostCalendar");
        if (pictures == null || pictures.size() == 0 || slots == null || slots.size() == 0) {
            call.fail("Add at least one picture and one available time");
            return;
        }
        JsonArray calendar = new JsonArray();
        for (JsonElement element : slots) {
            JsonObject slot = element.getAsJsonObject();
            int day = slot.get("dayofWeek").getAsInt();
            String startTime = serverTime(slot.get("startTime").getAsString());
            String endTime = serverTime(slot.get("endTime").getAsString());
            if (day < 1 || day > 7 || startTime == null || endTime == null || startTime.compareTo(endTime) > 0) {
                call.fail("Invalid available time");
                return;
            }
            JsonObject stored = new JsonObject();
            stored.addProperty("dayOfWeek", day);
            stored.addProperty("startTime", startTime);
            stored.addProperty("endTime", endTime);
            calendar.add(stored);
        }
        JsonObject profile = hostProfile(call.store(), user.get("userId").getAsString());
        if (profile == null) {
            profile = new JsonObject();
            profile.add("userId", user.get("userId"));
            call.store().list("hostProfiles").add(profile);
        }
        profile.addProperty("availableStatus", body.has("availableStatus") ? body.get("availableStatus").getAsInt() : 0);
        profile.addProperty("services", call.text("services"));
        profile.addProperty("paymentTerms", call.text("paymentTerms"));
        profile.add("attachmentList", pictures);
        profile.add("hostCalendar", calendar);
        user.addProperty("isHostDetails", 1);
        call.ok("Host details saved", null);
    }

    /**
     * "9:5" or "09:05:00" as "09:05:00"; null when it is not a time of day.
     */
    private static String serverTime(String time) {
        String[] parts = time.trim().split(":");
        try {
            int hour = Integer.parseInt(parts[0]);
            int minute = parts.length > 1 ? Integer.parseInt(parts[1]) : -1;
            int second = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
            if (parts.length > 3 || hour < 0 || hour > 23 || minute < 0 || minute > 59 || second < 0 || second > 59) {
                return null;
            }
            return String.format(Locale.ROOT, "%02d:%02d:%02d", hour, minute, second);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
