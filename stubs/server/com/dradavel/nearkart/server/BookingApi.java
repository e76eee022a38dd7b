// Stand-in for the app's backend (which can't be had): table and service bookings (area A4), the
// appointments they make, the contact addresses a booking carries and the public profile of a user met
// through one.
// A booking is one entry of "tableSchedules" (shared with the menu, the cart, branch operations and the
// business manager): scheduleId = tableScheduleId, userId (who booked), hostId ("0" for none),
// branchCode, serviceMasterId, tableNo, startTime, endTime ("yyyy-MM-dd HH:mm:ss", local time), noOfGuest,
// addressId, notes, items [{productCode, displayName, quantity, price}], orderNo, bookingReferenceNo,
// status (the host's answer: 0 none yet, 1 approved, 2 rejected or cancelled), hostStatusTitle,
// tableStatus (NearKartConstant.TABLE_STATUS_*), tableStatusTitle. A booking in status pending, approved
// or on going holds its table (and host) from startTime to endTime.
// Also read: "slotConfigs" {branchCode, serviceMasterId (0: the branch's own reservations and the
// fallback for its services), openTime, closeTime "HH:mm", slotMinutes}; "tables" {branchCode, tableCode,
// tableNo, seats}; "serviceHosts" {branchCode, serviceMasterId, hostId, rating}; "bookingPageConfigs"
// {branchCode, bookingPageItemListTitleLabelText, bookingPageDeliveryAddressLabelText, serviceContactId
// (the staff user who answers for bookings), deliveryPageConfig}; the shared "users", "branches",
// "branchProfiles" (landingPage: seatConfig, pageConfig and the page's texts), "products", "addresses",
// "orders".
package com.dradavel.nearkart.server;

import com.dradavel.nearkart.utils.NearKartConstant;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class BookingApi implements Api {

    private static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private static final DateTimeFormatter SLOT_ID = DateTimeFormatter.ofPattern("yyyyMMddHHmm", Locale.ENGLISH);
    private static final DateTimeFormatter SHOWN_TIME = DateTimeFormatter.ofPattern("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
    private static final DateTimeFormatter SHOWN_HOUR = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    private static final String[] TABLE_STATUS = {"Open", "Pending", "Approved", "On going", "Closed", "Cancelled"};

    @Override
    public void register(Routes routes) {
        routes.on("nk/slotGenerationNew", this::slots);
        routes.on("nk/reserveOrPlaceOrder", this::reserveOrPlaceOrder);
        routes.on("nk/bookReservationWithItems", call -> book(call, false));
        routes.on("nk/bookReservation", call -> book(call, true));
        routes.on("nk/hostAtGivenSlotNew", this::hosts);
        routes.on("nk/itemView", this::items);
        routes.on("nk/getUserScheduleList", this::schedules);
        routes.on("nk/userBookingDetails", this::bookingDetails);
        routes.on("nk/updateUserorHostSchedule", this::updateSchedule);
        routes.on("nk/branchDeliveryConfigDetails", this::deliveryConfig);
        routes.on("nk/saveManageAddressNew", this::saveAddress);
        routes.on("nk/basicUserDetails", this::profile);
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static int number(JsonObject object, String key) {
        String value = text(object, key).trim();
        return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }

    /**
     * The element of the collection whose member has that value, or null.
     */
    static JsonObject find(Store store, String collection, String key, String value) {
        for (JsonElement element : store.list(collection)) {
            if (text(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The branch's slot settings for the service, else its own (serviceMasterId 0), else null.
     */
    private static JsonObject slotConfig(Store store, String branchCode, int serviceMasterId) {
        JsonObject fallback = null;
        for (JsonElement element : store.list("slotConfigs")) {
            JsonObject config = element.getAsJsonObject();
            if (text(config, "branchCode").equals(branchCode)) {
                if (number(config, "serviceMasterId") == serviceMasterId) {
                    return config;
                }
                if (number(config, "serviceMasterId") == 0) {
                    fallback = config;
                }
            }
        }
        return fallback;
    }

    private static List<LocalDateTime> slotTimes(JsonObject config, LocalDate date) {
        List<LocalDateTime> times = new ArrayList<>();
        LocalDateTime close = date.atTime(LocalTime.parse(text(config, "closeTime")));
        for (LocalDateTime time = date.atTime(LocalTime.parse(text(config, "openTime"))); time.isBefore(close);
             time = time.plusMinutes(number(config, "slotMinutes"))) {
            times.add(time);
        }
        return times;
    }

    private static LocalDateTime time(JsonObject object, String key) {
        return LocalDateTime.parse(text(object, key), SERVER_TIME);
    }

    private static boolean holds(JsonObject schedule) {
        int status = number(schedule, "tableStatus");
        return status == NearKartConstant.TABLE_STATUS_PENDING || status == NearKartConstant.TABLE_STATUS_APPROVED
                || status == NearKartConstant.TABLE_STATUS_ON_GOING;
    }

    /**
     * When the booking ends: its endTime, or one slot of its branch after it starts.
     */
    private static LocalDateTime end(Store store, JsonObject schedule) {
        if (!text(schedule, "endTime").isEmpty()) {
            return time(schedule, "endTime");
        }
        JsonObject config = slotConfig(store, text(schedule, "branchCode"), number(schedule, "serviceMasterId"));
        return time(schedule, "startTime").plusMinutes(config == null ? 60 : number(config, "slotMinutes"));
    }

    /**
     * The active bookings of the branch (other than the one being changed) that overlap the time.
     */
    private static List<JsonObject> overlapping(Store store, String branchCode, LocalDateTime start, LocalDateTime end, String except) {
        List<JsonObject> bookings = new ArrayList<>();
        for (JsonElement element : store.list("tableSchedules")) {
            JsonObject schedule = element.getAsJsonObject();
            if (text(schedule, "branchCode").equals(branchCode) && holds(schedule) && !text(schedule, "tableScheduleId").equals(except)
                    && time(schedule, "startTime").isBefore(end) && end(store, schedule).isAfter(start)) {
                bookings.add(schedule);
            }
        }
        return bookings;
    }

    /**
     * The smallest table of the branch with room for the guests that no other booking holds in that
     * time, or null.
     */
    private static JsonObject freeTable(Store store, String branchCode, LocalDateTime start, LocalDateTime end, int guests, String except) {
        List<JsonObject> bookings = overlapping(store, branchCode, start, end, except);
        JsonObject best = null;
        for (JsonElement element : store.list("tables")) {
            JsonObject table = element.getAsJsonObject();
            boolean taken = false;
            for (JsonObject booking : bookings) {
                taken |= text(booking, "tableNo").equals(text(table, "tableNo"));
            }
            if (text(table, "branchCode").equals(branchCode) && number(table, "seats") >= guests && !taken
                    && (best == null || number(table, "seats") < number(best, "seats"))) {
                best = table;
            }
        }
        return best;
    }

    private static boolean hostBusy(Store store, String branchCode, String hostId, LocalDateTime start, LocalDateTime end, String except) {
        for (JsonObject booking : overlapping(store, branchCode, start, end, except)) {
            if (text(booking, "hostId").equals(hostId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The user's own booking with that id that still holds its time, or null.
     */
    private static JsonObject ownBooking(Store store, JsonObject user, String tableScheduleId) {
        JsonObject schedule = find(store, "tableSchedules", "tableScheduleId", tableScheduleId);
        return schedule != null && text(schedule, "userId").equals(text(user, "userId")) && holds(schedule) ? schedule : null;
    }

    private static List<JsonObject> addresses(Store store, JsonObject user) {
        List<JsonObject> addresses = new ArrayList<>();
        for (JsonElement element : store.list("addresses")) {
            if (text(element.getAsJsonObject(), "userId").equals(text(user, "userId"))) {
                addresses.add(element.getAsJsonObject());
            }
        }
        return addresses;
    }

    private static JsonObject landingPage(Store store, String branchCode) {
        JsonObject profile = find(store, "branchProfiles", "branchCode", branchCode);
        return profile != null && profile.has("landingPage") ? profile.getAsJsonObject("landingPage") : new JsonObject();
    }

    /**
     * Query branchCode, date (yyyy-MM-dd), nofOfSeats, and from the service booking screen
     * serviceMasterId, timeSlots and tableScheduleId (the booking being changed, 0 for a new one).
     * Each slot of the day is 1 when the changed booking holds it, 2 when it is past or no table has
     * room for the guests, else 0; with the user's saved addresses and the branch's booking settings
     * (data plain).
     */
    private void slots(Call call) {
        Store store = call.store();
        JsonObject user = call.user();
        String branchCode = call.query("branchCode");
        JsonObject config = slotConfig(store, branchCode, call.queryInt("serviceMasterId", 0));
        if (config == null) {
            call.fail("This place takes no bookings");
            return;
        }
        LocalDate date;
        try {
            date = LocalDate.parse(call.query("date"));
        } catch (NullPointerException | DateTimeParseException e) {
            call.fail("Please choose a day");
            return;
        }
        int guests = Math.max(1, call.queryInt("nofOfSeats", 1));
        JsonObject changed = ownBooking(store, user, String.valueOf(call.queryInt("tableScheduleId", 0)));
        String except = text(changed, "tableScheduleId");
        JsonArray slotList = new JsonArray();
        for (LocalDateTime time : slotTimes(config, date)) {
            LocalDateTime slotEnd = time.plusMinutes(number(config, "slotMinutes"));
            int status;
            if (changed != null && !time(changed, "startTime").isAfter(time) && end(store, changed).isAfter(time)) {
                status = 1;
            } else if (time.isBefore(LocalDateTime.now()) || freeTable(store, branchCode, time, slotEnd, guests, except) == null) {
                status = 2;
            } else {
                status = 0;
            }
            JsonObject slot = new JsonObject();
            slot.addProperty("slotId", time.format(SLOT_ID));
            slot.addProperty("slotTime", time.format(SERVER_TIME));
            slot.addProperty("status", status);
            slotList.add(slot);
        }
        JsonObject data = new JsonObject();
        data.add("slotList", slotList);
        List<JsonObject> addresses = addresses(store, user);
        data.addProperty("deliveryAddressCount", addresses.size());
        for (JsonObject address : addresses) {
            if (number(address, "setAsDefaultDeliveryAddress") == 1) {
                data.add("defaultDeliveryAddress", address);
            }
        }
        JsonObject landingPage = landingPage(store, branchCode);
        data.add("seatConfig", landingPage.get("seatConfig"));
        data.add("pageConfig", landingPage.get("pageConfig"));
        call.ok(data);
    }

    private static String nextId(Store store, String collection, String key, long floor) {
        long last = floor;
        for (JsonElement element : store.list(collection)) {
            String id = text(element.getAsJsonObject(), key);
            if (id.matches("\\d+")) {
                last = Math.max(last, Long.parseLong(id));
            }
        }
        return String.valueOf(last + 1);
    }

    /**
     * A new booking of the user (pending until the branch approves it), or the changed one.
     */
    private static JsonObject saveBooking(Store store, JsonObject user, JsonObject changed, String branchCode, int serviceMasterId) {
        JsonObject schedule = changed;
        if (schedule == null) {
            String id = nextId(store, "tableSchedules", "tableScheduleId", 7000);
            schedule = new JsonObject();
            schedule.addProperty("scheduleId", id);
            schedule.addProperty("tableScheduleId", id);
            schedule.addProperty("userId", text(user, "userId"));
            schedule.addProperty("hostId", "0");
            schedule.addProperty("branchCode", branchCode);
            schedule.addProperty("serviceMasterId", serviceMasterId);
            schedule.add("items", new JsonArray());
            schedule.addProperty("orderNo", "");
            schedule.addProperty("bookingReferenceNo", "NK-" + id);
            schedule.addProperty("status", 0);
            schedule.addProperty("hostStatusTitle", "");
            schedule.addProperty("tableStatus", NearKartConstant.TABLE_STATUS_PENDING);
            schedule.addProperty("tableStatusTitle", TABLE_STATUS[NearKartConstant.TABLE_STATUS_PENDING]);
            store.list("tableSchedules").add(schedule);
        }
        return schedule;
    }

    /**
     * The user's address with the body's addressId; an empty addressId gives an empty object, an
     * unknown one null.
     */
    private static JsonObject bodyAddress(Call call, JsonObject user) {
        String addressId = call.text("addressId");
        if (addressId.isEmpty()) {
            return new JsonObject();
        }
        for (JsonObject address : addresses(call.store(), user)) {
            if (text(address, "addressId").equals(addressId)) {
                return address;
            }
        }
        return null;
    }

    /**
     * Encrypted body {branchCode, startTime, noOfGuest?, addressId?, tableScheduleId? (the booking
     * to move)}: books a table at one of the branch's slot times; or {branchCode, productCode,
     * addressId?}: orders one of the branch's bookable services, answered with its orderNo and
     * amount for the payment page (data encrypted).
     */
    private void reserveOrPlaceOrder(Call call) {
        Store store = call.store();
        JsonObject user = call.user();
        String branchCode = call.text("branchCode");
        JsonObject branch = find(store, "branches", "branchCode", branchCode);
        JsonObject address = bodyAddress(call, user);
        if (branch == null) {
            call.fail("This place is not listed");
            return;
        }
        if (address == null) {
            call.fail("Please choose your contact address");
            return;
        }
        if (!call.text("productCode").isEmpty()) {
            placeServiceOrder(call, user, address);
            return;
        }
        JsonObject config = slotConfig(store, branchCode, 0);
        LocalDateTime start;
        try {
            start = LocalDateTime.parse(call.text("startTime"), SERVER_TIME);
        } catch (DateTimeParseException e) {
            start = null;
        }
        if (config == null || start == null || start.isBefore(LocalDateTime.now()) || !slotTimes(config, start.toLocalDate()).contains(start)) {
            call.fail("Please choose one of the times shown");
            return;
        }
        JsonObject changed = null;
        if (!call.text("tableScheduleId").isEmpty()) {
            changed = ownBooking(store, user, call.text("tableScheduleId"));
            if (changed == null) {
                call.fail("This booking can no longer be changed");
                return;
            }
        }
        int guests = Math.max(1, number(call.body(), "noOfGuest"));
        LocalDateTime end = start.plusMinutes(number(config, "slotMinutes"));
        JsonObject table = freeTable(store, branchCode, start, end, guests, text(changed, "tableScheduleId"));
        if (table == null) {
            call.fail("This time is no longer available. Please choose another");
            return;
        }
        JsonObject schedule = saveBooking(store, user, changed, branchCode, 0);
        schedule.addProperty("tableNo", text(table, "tableNo"));
        schedule.addProperty("startTime", start.format(SERVER_TIME));
        schedule.addProperty("endTime", end.format(SERVER_TIME));
        schedule.addProperty("noOfGuest", String.valueOf(guests));
        schedule.addProperty("addressId", text(address, "addressId"));
        JsonObject data = new JsonObject();
        data.addProperty("tableScheduleId", Integer.parseInt(text(schedule, "tableScheduleId")));
        call.okEncrypted("Your table at " + text(branch, "branchName") + " is requested for " + start.format(SHOWN_TIME)
                + ". Reference " + text(schedule, "bookingReferenceNo"), data);
    }

    /**
     * An open order of one bookable service for the user, made as the cart makes orders.
     */
    private void placeServiceOrder(Call call, JsonObject user, JsonObject address) {
        Store store = call.store();
        String branchCode = call.text("branchCode");
        JsonObject product = null;
        for (JsonElement element : store.list("products")) {
            JsonObject candidate = element.getAsJsonObject();
            if (text(candidate, "branchCode").equals(branchCode) && text(candidate, "productCode").equals(call.text("productCode"))) {
                product = candidate;
            }
        }
        if (product == null) {
            call.fail("This service is no longer offered");
            return;
        }
        String orderNo = nextId(store, "orders", "orderNo", 6000);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("userId", text(user, "userId"));
        order.addProperty("deviceId", "");
        order.addProperty("branchCode", branchCode);
        order.addProperty("serviceMasterId", 0);
        order.addProperty("status", NearKartConstant.ORDER_STATUS_OPEN);
        order.addProperty("orderDateTime", LocalDateTime.now().format(SERVER_TIME));
        order.addProperty("earnedLoyaltyPoints", "");
        order.addProperty("isFeedback", 0);
        order.addProperty("invoice", "");
        order.addProperty("beneficiaryCount", 0);
        order.addProperty("deliveryTypeCode", 0);
        order.addProperty("addressId", text(address, "addressId"));
        order.addProperty("notes", "");
        order.addProperty("discount", 0);
        order.addProperty("loyaltyAmount", 0);
        order.addProperty("deliveryCharge", 0);
        JsonArray batches = new JsonArray();
        JsonObject batch = new JsonObject();
        batch.addProperty("batchNo", "1");
        batch.addProperty("specialInstruction", "");
        batches.add(batch);
        order.add("batches", batches);
        JsonObject line = new JsonObject();
        line.addProperty("itemId", orderNo + "-1");
        line.addProperty("batchNo", "1");
        line.add("productCode", product.get("productCode"));
        line.add("displayName", product.get("displayName"));
        line.addProperty("quantity", "1");
        line.add("price", product.get("price"));
        line.addProperty("specialInstruction", "");
        line.add("subProductCodes", new JsonArray());
        line.add("extraItems", new JsonArray());
        JsonArray items = new JsonArray();
        items.add(line);
        order.add("items", items);
        store.list("orders").add(order);
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", orderNo);
        data.add("amount", product.get("price"));
        call.okEncrypted("Your booking of " + text(product, "displayName") + " is placed. Order " + orderNo, data);
    }

    /**
     * Encrypted body {branchCode, serviceMasterId, startTime (the day), slotList [{slotId,
     * slotTime}] (consecutive slots), noOfGuest?, hostId?, addressId?, tableScheduleId? (the booking
     * to change), deliveryTypeCode?} and with items {orderList [{productCode, quantity}]}: books the
     * slots (with the host). bookReservation answers the booking's tableScheduleId (data encrypted)
     * for the menu or cart that follows; bookReservationWithItems only the message.
     */
    private void book(Call call, boolean withItems) {
        Store store = call.store();
        JsonObject user = call.user();
        JsonObject body = call.body();
        String branchCode = call.text("branchCode");
        int serviceMasterId = number(body, "serviceMasterId");
        JsonObject branch = find(store, "branches", "branchCode", branchCode);
        JsonObject config = slotConfig(store, branchCode, serviceMasterId);
        if (branch == null || config == null) {
            call.fail("This place takes no bookings");
            return;
        }
        List<LocalDateTime> times = new ArrayList<>();
        try {
            for (JsonElement element : body.has("slotList") ? body.getAsJsonArray("slotList") : new JsonArray()) {
                times.add(time(element.getAsJsonObject(), "slotTime"));
            }
        } catch (DateTimeParseException e) {
            times.clear();
        }
        times.sort(Comparator.naturalOrder());
        if (times.isEmpty()) {
            call.fail("Please choose a time");
            return;
        }
        int slotMinutes = number(config, "slotMinutes");
        for (int i = 0; i < times.size(); i++) {
            if (!slotTimes(config, times.get(i).toLocalDate()).contains(times.get(i)) || times.get(i).isBefore(LocalDateTime.now())
                    || (i > 0 && !times.get(i).equals(times.get(i - 1).plusMinutes(slotMinutes)))) {
                call.fail("Please choose times that follow one another");
                return;
            }
        }
        JsonObject changed = null;
        if (number(body, "tableScheduleId") != 0) {
            changed = ownBooking(store, user, call.text("tableScheduleId"));
            if (changed == null) {
                call.fail("This booking can no longer be changed");
                return;
            }
        }
        String except = text(changed, "tableScheduleId");
        LocalDateTime start = times.get(0);
        LocalDateTime end = times.get(times.size() - 1).plusMinutes(slotMinutes);
        int guests = Math.max(1, number(body, "noOfGuest"));
        JsonObject table = freeTable(store, branchCode, start, end, guests, except);
        if (table == null) {
            call.fail("These times are no longer available. Please choose others");
            return;
        }
        String hostId = call.text("hostId").isEmpty() ? "0" : call.text("hostId");
        JsonObject host = find(store, "users", "userId", hostId);
        if (!hostId.equals("0") && (serviceHost(store, branchCode, serviceMasterId, hostId) == null
                || hostBusy(store, branchCode, hostId, start, end, except))) {
            call.fail((host == null ? "This host" : text(host, "displayName")) + " is not free at these times");
            return;
        }
        JsonObject address = bodyAddress(call, user);
        if (address == null) {
            call.fail("Please choose your contact address");
            return;
        }
        JsonArray items = new JsonArray();
        for (JsonElement element : withItems && body.has("orderList") ? body.getAsJsonArray("orderList") : new JsonArray()) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = null;
            for (JsonElement candidate : store.list("products")) {
                if (text(candidate.getAsJsonObject(), "branchCode").equals(branchCode)
                        && text(candidate.getAsJsonObject(), "productCode").equals(text(line, "productCode"))) {
                    product = candidate.getAsJsonObject();
                }
            }
            if (product == null) {
                call.fail("An item in your cart is no longer offered");
                return;
            }
            JsonObject item = new JsonObject();
            item.add("productCode", product.get("productCode"));
            item.add("displayName", product.get("displayName"));
            item.addProperty("quantity", text(line, "quantity"));
            item.add("price", product.get("price"));
            items.add(item);
        }
        JsonObject schedule = saveBooking(store, user, changed, branchCode, serviceMasterId);
        if (changed != null && !text(changed, "hostId").equals(hostId)) {
            schedule.addProperty("status", 0);
        }
        schedule.addProperty("hostId", hostId);
        schedule.addProperty("hostStatusTitle", hostId.equals("0") ? "" : number(schedule, "status") == 1 ? "Approved" : "Pending");
        schedule.addProperty("tableNo", text(table, "tableNo"));
        schedule.addProperty("startTime", start.format(SERVER_TIME));
        schedule.addProperty("endTime", end.format(SERVER_TIME));
        schedule.addProperty("noOfGuest", String.valueOf(guests));
        schedule.addProperty("addressId", text(address, "addressId"));
        if (body.has("deliveryTypeCode")) {
            schedule.addProperty("deliveryTypeCode", number(body, "deliveryTypeCode"));
        }
        if (withItems) {
            schedule.add("items", items);
        }
        String message = (changed == null ? "Your booking at " : "Your booking is moved to ") + start.format(SHOWN_TIME)
                + (changed == null ? " is requested" : "") + (host == null ? "" : " with " + text(host, "displayName"))
                + ". Reference " + text(schedule, "bookingReferenceNo");
        if (withItems) {
            JsonObject data = new JsonObject();
            data.addProperty("tableScheduleId", Integer.parseInt(text(schedule, "tableScheduleId")));
            call.okEncrypted(message, data);
        } else {
            call.ok(message, null);
        }
    }

    private static JsonObject serviceHost(Store store, String branchCode, int serviceMasterId, String hostId) {
        for (JsonElement element : store.list("serviceHosts")) {
            JsonObject serviceHost = element.getAsJsonObject();
            if (text(serviceHost, "branchCode").equals(branchCode) && number(serviceHost, "serviceMasterId") == serviceMasterId
                    && text(serviceHost, "hostId").equals(hostId)) {
                return serviceHost;
            }
        }
        return null;
    }

    /**
     * Query branchCode, serviceMasterId; plain body {slotList [{slotId, slotTime}]}: the service's
     * hosts that no booking holds at any of those times (data plain).
     */
    private void hosts(Call call) {
        Store store = call.store();
        call.user();
        String branchCode = call.query("branchCode");
        int serviceMasterId = call.queryInt("serviceMasterId", 0);
        JsonObject config = slotConfig(store, branchCode, serviceMasterId);
        JsonArray slotList = call.body().has("slotList") ? call.body().getAsJsonArray("slotList") : new JsonArray();
        JsonArray availableHosts = new JsonArray();
        for (JsonElement element : store.list("serviceHosts")) {
            JsonObject serviceHost = element.getAsJsonObject();
            if (!text(serviceHost, "branchCode").equals(branchCode) || number(serviceHost, "serviceMasterId") != serviceMasterId) {
                continue;
            }
            boolean busy = false;
            for (JsonElement slot : slotList) {
                LocalDateTime start = time(slot.getAsJsonObject(), "slotTime");
                busy |= hostBusy(store, branchCode, text(serviceHost, "hostId"), start, start.plusMinutes(number(config, "slotMinutes")), "");
            }
            JsonObject user = find(store, "users", "userId", text(serviceHost, "hostId"));
            if (!busy && user != null) {
                JsonObject host = new JsonObject();
                host.add("hostId", user.get("userId"));
                host.add("displayName", user.get("displayName"));
                host.add("profilePicture", user.get("profilePicture"));
                host.add("rating", serviceHost.get("rating"));
                availableHosts.add(host);
            }
        }
        JsonObject data = new JsonObject();
        data.add("availableHosts", availableHosts);
        call.ok(data);
    }

    /**
     * Query branchCode: the services of the branch that can be booked without a time, with their
     * prices (data plain).
     */
    private void items(Call call) {
        Store store = call.store();
        call.user();
        JsonObject branch = find(store, "branches", "branchCode", call.query("branchCode"));
        JsonArray itemList = new JsonArray();
        for (JsonElement element : store.list("products")) {
            JsonObject product = element.getAsJsonObject();
            if (text(product, "branchCode").equals(text(branch, "branchCode"))) {
                JsonObject item = new JsonObject();
                item.add("productCode", product.get("productCode"));
                item.add("displayName", product.get("displayName"));
                item.addProperty("currencySymbol", text(branch, "currencyTitle"));
                item.add("price", product.get("price"));
                itemList.add(item);
            }
        }
        if (branch == null || itemList.size() == 0) {
            call.fail("This place has nothing to book yet");
            return;
        }
        JsonObject data = new JsonObject();
        data.add("itemList", itemList);
        call.ok(data);
    }

    private static String branchTitle(JsonObject branch) {
        return text(branch, "branchName2").isEmpty() ? text(branch, "branchName") : text(branch, "branchName") + ", " + text(branch, "branchName2");
    }

    /**
     * The bookings the user made or hosts, soonest first, with the branch, the other party and the
     * statuses (data encrypted).
     */
    private void schedules(Call call) {
        Store store = call.store();
        String userId = text(call.user(), "userId");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement element : store.list("tableSchedules")) {
            JsonObject schedule = element.getAsJsonObject();
            if (text(schedule, "userId").equals(userId) || text(schedule, "hostId").equals(userId)) {
                mine.add(schedule);
            }
        }
        mine.sort(Comparator.comparing(schedule -> time(schedule, "startTime")));
        JsonArray scheduleList = new JsonArray();
        for (JsonObject schedule : mine) {
            JsonObject branch = find(store, "branches", "branchCode", text(schedule, "branchCode"));
            JsonObject booker = find(store, "users", "userId", text(schedule, "userId"));
            JsonObject host = find(store, "users", "userId", text(schedule, "hostId"));
            JsonObject row = new JsonObject();
            for (String key : new String[]{"scheduleId", "tableScheduleId", "userId", "branchCode", "startTime", "tableStatus",
                    "tableStatusTitle", "hostStatusTitle"}) {
                row.addProperty(key, text(schedule, key));
            }
            row.addProperty("hostId", text(schedule, "hostId").isEmpty() ? "0" : text(schedule, "hostId"));
            row.addProperty("hostStatus", number(schedule, "status"));
            row.addProperty("userName", text(booker, "displayName"));
            row.addProperty("hostName", text(host, "displayName"));
            row.addProperty("profilePicture", text(text(schedule, "userId").equals(userId) ? host : booker, "profilePicture"));
            row.addProperty("branchName", branchTitle(branch));
            row.addProperty("branchLogo", text(branch, "branchLogo"));
            row.addProperty("latitude", text(branch, "latitude"));
            row.addProperty("longitude", text(branch, "longitude"));
            row.addProperty("addressLine1", text(branch, "addressLine1"));
            scheduleList.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("scheduleList", scheduleList);
        call.okEncrypted(data);
    }

    private static String distance(Call call, JsonObject branch) {
        try {
            double latitude = Double.parseDouble(call.query("lat"));
            double longitude = Double.parseDouble(call.query("long"));
            double lat1 = Math.toRadians(latitude);
            double lat2 = Math.toRadians(Double.parseDouble(text(branch, "latitude")));
            double dLat = lat2 - lat1;
            double dLon = Math.toRadians(Double.parseDouble(text(branch, "longitude")) - longitude);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
            return String.format(Locale.ENGLISH, "%.1f km", 6371 * 2 * Math.asin(Math.sqrt(a)));
        } catch (NullPointerException | NumberFormatException e) {
            return "";
        }
    }

    /**
     * Query tableScheduleId, lat, long: a booking of the user (made or hosted), or of a branch for
     * its staff, with its slots, host, contacts and items; the branch's page details and address
     * label (data encrypted).
     */
    private void bookingDetails(Call call) {
        Store store = call.store();
        JsonObject user = call.user();
        JsonObject schedule = find(store, "tableSchedules", "tableScheduleId", call.query("tableScheduleId"));
        if (schedule == null || !(text(schedule, "userId").equals(text(user, "userId")) || text(schedule, "hostId").equals(text(user, "userId"))
                || number(user, "isServiceManager") == 1)) {
            call.fail("This booking was not found");
            return;
        }
        String branchCode = text(schedule, "branchCode");
        JsonObject branch = find(store, "branches", "branchCode", branchCode);
        JsonObject pageConfig = find(store, "bookingPageConfigs", "branchCode", branchCode);
        JsonObject booker = find(store, "users", "userId", text(schedule, "userId"));
        JsonObject contact = find(store, "users", "userId", text(pageConfig, "serviceContactId"));
        JsonObject host = find(store, "users", "userId", text(schedule, "hostId"));
        JsonObject address = find(store, "addresses", "addressId", text(schedule, "addressId"));
        LocalDateTime start = time(schedule, "startTime");
        LocalDateTime end = end(store, schedule);
        JsonObject config = slotConfig(store, branchCode, number(schedule, "serviceMasterId"));
        int slotMinutes = config == null ? 60 : number(config, "slotMinutes");

        JsonObject details = new JsonObject();
        details.addProperty("tableScheduleId", text(schedule, "tableScheduleId"));
        details.addProperty("noOfGuest", text(schedule, "noOfGuest"));
        if (text(schedule, "orderNo").matches("\\d+")) {
            details.addProperty("orderNo", Integer.parseInt(text(schedule, "orderNo")));
        }
        details.addProperty("serviceMasterId", number(schedule, "serviceMasterId"));
        details.addProperty("startTime", start.format(SERVER_TIME));
        details.addProperty("endTime", end.format(SERVER_TIME));
        details.addProperty("tableStatus", number(schedule, "tableStatus"));
        details.addProperty("tableStatusTitle", text(schedule, "tableStatusTitle"));
        details.addProperty("profilePicture", text(booker, "profilePicture"));
        details.addProperty("branchName", branchTitle(branch));
        details.addProperty("branchCode", Integer.parseInt(branchCode));
        details.addProperty("tableNo", text(schedule, "tableNo"));
        JsonObject place = address == null ? branch : address;
        details.addProperty("latitude", text(place, address == null ? "latitude" : "lat"));
        details.addProperty("longitude", text(place, address == null ? "longitude" : "long"));
        for (String key : new String[]{"addressLine1", "addressLine2", "city", "state", "country"}) {
            details.addProperty(key, text(place, key));
        }
        details.addProperty("notes", text(schedule, "notes"));
        details.addProperty("bookingReferenceNo", text(schedule, "bookingReferenceNo"));
        details.addProperty("userId", number(schedule, "userId"));
        details.addProperty("userName", address == null ? text(booker, "displayName") : text(address, "fullName"));
        details.addProperty("mobileIsd", text(address == null ? booker : address, "mobileIsd"));
        details.addProperty("mobileNumber", text(address == null ? booker : address, "mobileNumber"));
        details.addProperty("phoneIsd", text(address, "phoneIsd"));
        details.addProperty("phoneNumber", text(address, "phoneNumber"));
        details.addProperty("internalUserId", number(contact, "userId"));
        details.addProperty("internalUserName", text(contact, "displayName"));
        details.addProperty("internalMobileIsd", text(contact, "mobileIsd"));
        details.addProperty("internalMobileNumber", text(contact, "mobileNumber"));
        details.addProperty("internalPhoneIsd", text(branch, "phoneIsd"));
        details.addProperty("internalPhoneNumber", text(branch, "phoneNo"));
        StringBuilder itemList = new StringBuilder();
        for (JsonElement element : schedule.has("items") ? schedule.getAsJsonArray("items") : new JsonArray()) {
            itemList.append(itemList.length() > 0 ? "\n" : "").append(text(element.getAsJsonObject(), "displayName"))
                    .append(" x ").append(text(element.getAsJsonObject(), "quantity"));
        }
        details.addProperty("itemList", itemList.toString());
        details.addProperty("bookingTime", start.format(SHOWN_HOUR) + " - " + end.format(SHOWN_HOUR));
        details.addProperty("bookingDate", start.toLocalDate().toString());
        details.addProperty("isEdit", text(schedule, "userId").equals(text(user, "userId")) && holds(schedule)
                && start.isAfter(LocalDateTime.now()) ? 1 : 0);
        JsonArray slotList = new JsonArray();
        for (LocalDateTime time = start; time.isBefore(end); time = time.plusMinutes(slotMinutes)) {
            JsonObject slot = new JsonObject();
            slot.addProperty("slotId", time.format(SLOT_ID));
            slot.addProperty("slotTime", time.format(SERVER_TIME));
            slot.addProperty("status", 1);
            slotList.add(slot);
        }
        details.addProperty("timeSlots", slotList.size());
        details.add("slotList", slotList);
        JsonObject hostDetail = new JsonObject();
        JsonObject serviceHost = serviceHost(store, branchCode, number(schedule, "serviceMasterId"), text(schedule, "hostId"));
        hostDetail.addProperty("hostId", host == null ? "" : text(host, "userId"));
        hostDetail.addProperty("displayName", text(host, "displayName"));
        hostDetail.addProperty("profilePicture", text(host, "profilePicture"));
        hostDetail.addProperty("rating", text(serviceHost, "rating"));
        details.add("hostDetail", hostDetail);

        JsonObject landingPage = landingPage(store, branchCode);
        JsonObject landing = new JsonObject();
        landing.addProperty("branchCode", branchCode);
        landing.addProperty("bookingPageItemListTitleLabelText", text(pageConfig, "bookingPageItemListTitleLabelText"));
        for (String key : new String[]{"branchDescription", "landingPageTitle", "landingPageSubTitle", "enableChatButton", "enableCallButton",
                "enableNavigateButton", "landingPageReservationFlag", "landingPageReservationLabelText", "landingPageMenuFlag",
                "landingPageMenuLabelText", "landingPageReservationImage", "landingPageMenuImage"}) {
            if (landingPage.has(key)) {
                landing.add(key, landingPage.get(key));
            }
        }
        landing.addProperty("distance", distance(call, branch));
        landing.addProperty("phoneCC", text(branch, "phoneIsd"));
        landing.addProperty("phoneNo", text(branch, "phoneNo"));
        landing.addProperty("addressLine1", text(branch, "addressLine1"));
        landing.add("lat", branch.get("latitude"));
        landing.add("long", branch.get("longitude"));
        landing.addProperty("openStatus", number(branch, "openStatus"));
        JsonObject data = new JsonObject();
        data.add("bookingDetails", details);
        data.add("landingPageDetails", landing);
        JsonObject deliveryPageConfig = new JsonObject();
        deliveryPageConfig.addProperty("bookingPageDeliveryAddressLabelText", text(pageConfig, "bookingPageDeliveryAddressLabelText"));
        data.add("deliveryPageConfig", deliveryPageConfig);
        call.okEncrypted(data);
    }

    /**
     * Encrypted body {tableScheduleId or scheduleId, status (1 approve, 2 reject or cancel)}: the
     * host approves or rejects; the booker, the host or the staff cancel (the booking then frees its
     * table). Answers the booking as updatedSchedule (data encrypted).
     */
    private void updateSchedule(Call call) {
        Store store = call.store();
        JsonObject user = call.user();
        String id = call.body().has("tableScheduleId") ? call.text("tableScheduleId") : call.text("scheduleId");
        JsonObject schedule = find(store, "tableSchedules", "tableScheduleId", id);
        boolean isHost = schedule != null && text(schedule, "hostId").equals(text(user, "userId"));
        if (schedule == null || !(text(schedule, "userId").equals(text(user, "userId")) || isHost || number(user, "isServiceManager") == 1)) {
            call.fail("This appointment was not found");
            return;
        }
        if (number(schedule, "tableStatus") == NearKartConstant.TABLE_STATUS_CANCELLED) {
            call.fail("This appointment is already cancelled");
            return;
        }
        int status = number(call.body(), "status");
        String message;
        if (status == NearKartConstant.SCHEDULE_APPROVE && isHost) {
            schedule.addProperty("status", status);
            schedule.addProperty("hostStatusTitle", "Approved");
            message = "You have accepted the appointment";
        } else if (status == NearKartConstant.SCHEDULE_CANCEL) {
            schedule.addProperty("status", status);
            schedule.addProperty("tableStatus", NearKartConstant.TABLE_STATUS_CANCELLED);
            schedule.addProperty("tableStatusTitle", TABLE_STATUS[NearKartConstant.TABLE_STATUS_CANCELLED]);
            schedule.addProperty("hostStatusTitle", isHost ? "Rejected" : "Cancelled");
            message = isHost ? "You have declined the appointment" : "Your appointment has been cancelled";
        } else {
            call.fail("This change is not possible");
            return;
        }
        JsonObject data = new JsonObject();
        data.add("updatedSchedule", schedule.deepCopy());
        call.okEncrypted(message, data);
    }

    /**
     * Query branchCode: what the branch's contact page asks for (data plain).
     */
    private void deliveryConfig(Call call) {
        call.user();
        JsonObject pageConfig = find(call.store(), "bookingPageConfigs", "branchCode", call.query("branchCode"));
        if (pageConfig == null) {
            call.fail("This place asks for no contact details");
            return;
        }
        JsonObject data = new JsonObject();
        data.add("deliveryPageConfig", pageConfig.get("deliveryPageConfig"));
        call.ok(data);
    }

    /**
     * Encrypted body of the contact address form: addressId 0 adds one, another id of the user's
     * changes it; the city arrives as "City". A default address (and the user's first one) takes
     * the default from the others. Answers the stored address as {address} (data encrypted).
     */
    private void saveAddress(Call call) {
        Store store = call.store();
        JsonObject user = call.user();
        JsonObject body = call.body();
        if (call.text("fullName").trim().isEmpty() && call.text("addressLine1").trim().isEmpty()) {
            call.fail("Please give a name or an address");
            return;
        }
        List<JsonObject> addresses = addresses(store, user);
        JsonObject address = null;
        for (JsonObject stored : addresses) {
            if (text(stored, "addressId").equals(call.text("addressId"))) {
                address = stored;
            }
        }
        if (address == null && !call.text("addressId").equals("0")) {
            call.fail("This address was not found");
            return;
        }
        if (address == null) {
            address = new JsonObject();
            address.addProperty("addressId", nextId(store, "addresses", "addressId", 0));
            address.addProperty("userId", text(user, "userId"));
            address.addProperty("landmark", "");
            address.addProperty("type", 1);
            store.list("addresses").add(address);
        }
        for (String key : new String[]{"fullName", "mobileIsd", "mobileNumber", "phoneIsd", "phoneNumber", "emailId", "addressLine1",
                "addressLine2", "state", "country", "pinCode", "lat", "long", "notes"}) {
            address.addProperty(key, call.text(key).trim());
        }
        address.addProperty("city", call.text(body.has("City") ? "City" : "city").trim());
        address.add("attachments", body.has("attachments") ? body.get("attachments") : new JsonArray());
        boolean isDefault = number(body, "setAsDefaultDeliveryAddress") == 1 || addresses.isEmpty();
        if (isDefault) {
            for (JsonObject other : addresses) {
                other.addProperty("setAsDefaultDeliveryAddress", 0);
            }
        }
        address.addProperty("setAsDefaultDeliveryAddress", isDefault ? 1 : number(address, "setAsDefaultDeliveryAddress"));
        JsonObject reply = address.deepCopy();
        reply.remove("userId");
        JsonObject data = new JsonObject();
        data.add("address", reply);
        call.okEncrypted("Address saved", data);
    }

    /**
     * Query userId: what another user shows of themselves (data encrypted).
     */
    private void profile(Call call) {
        call.user();
        JsonObject user = find(call.store(), "users", "userId", call.query("userId"));
        if (user == null) {
            call.fail("This profile is not available");
            return;
        }
        JsonObject userDetails = new JsonObject();
        for (String key : new String[]{"displayName", "profilePicture", "jobTitle", "organization", "city", "about"}) {
            userDetails.addProperty(key, text(user, key));
        }
        JsonObject data = new JsonObject();
        data.add("userDetails", userDetails);
        call.okEncrypted(data);
    }
}
