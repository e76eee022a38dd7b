// Stand-in for the app's backend (which can't be had): a branch's day as its staff run it (area A6, also
// read by the business manager's service screens, which may add a serviceMasterId). The orders of a day and
// their status (Open 1 -> Checkout 2 | Cancelled 4, Checkout 2 -> Closed 3 | Cancelled 4, Closed 3 ->
// Cancelled 4), the invoice e-mailed for a closed order; the ordered items to prepare and deliver (Pending 1
// -> Ready 4 | Delivered 6, Ready 4 -> Delivered 6 | back to Pending 1; the cancelling of part of an item and
// the Ready and Delivered moves are nk/cancelItems, in OrderApi); a day's table slots (Open 0 -> Approved 2
// for a walk-in; Pending 1 -> Approved 2 | Open 0; Approved 2 -> Open 0; On going 3 -> Closed 4 | Cancelled 5;
// Closed 4 -> Cancelled 5; Cancelled 5 -> back to the status it had); the products and tables each staff
// member chooses to see; the refund requests of an order (Pending 1 -> Processed 2 | Rejected 3).
// Data: "orders" (see OrderApi; an ordered line keeps its item status as "status", Pending when absent),
// "tableSchedules" (see BookingApi; a slot a staff member books, or that an order is taken for, is one more
// booking: userId "" for a walk-in, statusBeforeCancel kept for a reverse), "tables", "slotConfigs",
// "products", "outOfStockItems" (per branch, product and day), "users", "branches", "deliveryTypes",
// "productFilters" {userId, branchCode, productCodes}, "tableFilters" {userId, branchCode, tableCodes},
// "invoiceMails" {orderNo, toEmailId, sentDateTime, staffId}, "refundReasons" {reasonId, reasonName, type},
// "refundStatuses" {refundStatusId, refundStatus}, "refundRequests" {refundRequestId, orderNo, userId,
// reasonId, refundComments, refundStatusId, isInternal, internalComments, refundAmount, createdDate}.
package com.dradavel.nearkart.server;

import com.dradavel.nearkart.utils.NearKartConstant;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class OperationsApi implements Api {

    private static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private static final DateTimeFormatter SHOWN_HOUR = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    static final String[] ORDER_STATUS = {"", "Open", "Checkout", "Closed", "Cancelled"};
    static final String[] ITEM_STATUS = {"Cancelled", "Pending", "On hold", "Approved", "Ready", "Shipped", "Delivered"};
    static final String[] TABLE_STATUS = {"Open", "Pending", "Approved", "On going", "Closed", "Cancelled"};
    private static final int REFUND_PENDING = 1;
    private static final int REFUND_PROCESSED = 2;

    @Override
    public void register(Routes routes) {
        routes.on("nk/orderViewAtBranch", this::orders);
        routes.on("nk/updateOrderStatus", this::updateOrderStatus);
        routes.on("nk/emailInvoice", this::emailInvoice);
        routes.on("nk/deliveryOrderDetails", this::orderItems);
        routes.on("nk/reverseItemOfOrder", this::reverseItem);
        routes.on("nk/productListFilter", this::productFilter);
        routes.on("nk/userItemFilter", this::saveProductFilter);
        routes.on("nk/bookingDetails", this::bookings);
        routes.on("nk/updateBookingStatus", this::updateBookingStatus);
        routes.on("nk/reverseTransaction", this::reverseSlot);
        routes.on("nk/getTableFilter", this::tableFilter);
        routes.on("nk/saveTableFilter", this::saveTableFilter);
        routes.on("nk/refundRequestListOfOrder", this::refundRequests);
        routes.on("nk/submitRefundRequest", this::submitRefundRequest);
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static double number(JsonObject object, String key) {
        String value = text(object, key).trim();
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    static JsonObject find(Store store, String collection, String key, String value) {
        for (JsonElement element : store.list(collection)) {
            if (text(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String money(double amount) {
        return String.format(Locale.ENGLISH, "%.2f", amount);
    }

    private static String quantity(double value) {
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    /**
     * The caller, when a staff member; else the call is answered as refused and null returned.
     */
    private static JsonObject staff(Call call) {
        JsonObject user = call.user();
        if (number(user, "isServiceManager") != 1) {
            call.fail("Only the branch's staff can do this");
            return null;
        }
        return user;
    }

    /**
     * A serviceMasterId of 0 (or none) takes everything; else the entry's own must match.
     */
    private static boolean ofService(JsonObject entry, JsonObject body) {
        int serviceMasterId = (int) number(body, "serviceMasterId");
        return serviceMasterId == 0 || (int) number(entry, "serviceMasterId") == serviceMasterId;
    }

    private static String currency(Store store, String branchCode) {
        return text(find(store, "branches", "branchCode", branchCode), "currencyTitle");
    }

    // ---- Orders ----

    /**
     * The customer's name: a signed-up customer's, else the one the order was taken for, else "".
     */
    private static String customerName(Store store, JsonObject order) {
        JsonObject customer = text(order, "userId").isEmpty() ? null : find(store, "users", "userId", text(order, "userId"));
        return customer != null ? text(customer, "displayName") : text(order, "customerName");
    }

    private static List<JsonObject> refundsOf(Store store, String orderNo) {
        List<JsonObject> refunds = new ArrayList<>();
        for (JsonElement element : store.list("refundRequests")) {
            if (text(element.getAsJsonObject(), "orderNo").equals(orderNo)) {
                refunds.add(element.getAsJsonObject());
            }
        }
        refunds.sort(Comparator.comparing(refund -> text(refund, "createdDate")));
        return refunds;
    }

    /**
     * What the latest refund request of the order came to, in a line.
     */
    private static String refundMessage(Store store, JsonObject order, JsonObject refund) {
        int status = (int) number(refund, "refundStatusId");
        if (status == REFUND_PROCESSED) {
            return "Refund of " + currency(store, text(order, "branchCode")) + " " + money(number(refund, "refundAmount")) + " processed";
        }
        return "Refund request " + refundStatusTitle(store, status).toLowerCase(Locale.ENGLISH) + ": "
                + text(find(store, "refundReasons", "reasonId", text(refund, "reasonId")), "reasonName");
    }

    private static String refundStatusTitle(Store store, int refundStatusId) {
        return text(find(store, "refundStatuses", "refundStatusId", String.valueOf(refundStatusId)), "refundStatus");
    }

    /**
     * Encrypted body {branchCode, status (1: the open ones, Open and Checkout; 0: all), date
     * (yyyy-MM-dd), serviceMasterId?}: the branch's orders of that day, earliest first, with their
     * refund state; refundOrdersCount = how many of them have a refund request pending. Encrypted.
     */
    private void orders(Call call) {
        Store store = call.store();
        JsonObject body = call.body();
        if (staff(call) == null) {
            return;
        }
        String branchCode = call.text("branchCode");
        boolean openOnly = number(body, "status") == 1;
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement element : store.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            int status = (int) number(order, "status");
            if (text(order, "branchCode").equals(branchCode) && text(order, "orderDateTime").startsWith(call.text("date"))
                    && ofService(order, body) && (!openOnly || status == NearKartConstant.ORDER_STATUS_OPEN
                    || status == NearKartConstant.ORDER_STATUS_CHECKOUT)) {
                orders.add(order);
            }
        }
        orders.sort(Comparator.comparing(order -> text(order, "orderDateTime")));
        JsonArray ordersList = new JsonArray();
        int refundOrders = 0;
        for (JsonObject order : orders) {
            int status = (int) number(order, "status");
            int deliveryTypeCode = (int) number(order, "deliveryTypeCode");
            JsonObject view = new JsonObject();
            view.add("orderNo", order.get("orderNo"));
            view.add("orderDatetime", order.get("orderDateTime"));
            view.addProperty("notes", text(order, "notes"));
            view.addProperty("tuserId", text(order, "userId"));
            view.addProperty("name", customerName(store, order));
            view.addProperty("status", status);
            view.addProperty("statusTitle", ORDER_STATUS[status]);
            view.addProperty("deliveryTypeCode", deliveryTypeCode);
            view.addProperty("deliveryType", OrderApi.deliveryTypeName(store, branchCode, deliveryTypeCode));
            view.addProperty("tableNo", text(order, "tableNo"));
            view.addProperty("branchCurrencyTitle", currency(store, branchCode));
            List<JsonObject> refunds = refundsOf(store, text(order, "orderNo"));
            // The bill of a checked-out or closed order, which the business manager's screen prints.
            if (status == NearKartConstant.ORDER_STATUS_CHECKOUT || status == NearKartConstant.ORDER_STATUS_CLOSED) {
                view.add("invoice", ManagerApi.invoice(store, order));
            }
            view.addProperty("refundHistoryCount", refunds.size());
            view.addProperty("isRefund", refunds.isEmpty() ? 0 : 1);
            if (!refunds.isEmpty()) {
                JsonObject latest = refunds.get(refunds.size() - 1);
                view.addProperty("refundMessage", refundMessage(store, order, latest));
                refundOrders += number(latest, "refundStatusId") == REFUND_PENDING ? 1 : 0;
            }
            ordersList.add(view);
        }
        JsonObject data = new JsonObject();
        data.addProperty("refundOrdersCount", refundOrders);
        data.add("ordersList", ordersList);
        call.okEncrypted(data);
    }

    /**
     * The order of the branch named in the body, or null (the call then answered as refused).
     */
    private static JsonObject branchOrder(Call call) {
        JsonObject order = OrderApi.order(call.store(), call.text("orderNo"));
        if (order == null || !text(order, "branchCode").equals(call.text("branchCode"))) {
            call.fail("This order was not found");
            return null;
        }
        return order;
    }

    /**
     * Encrypted body {branchCode, orderStatus (2 checkout, 3 close, 4 cancel), orderNo,
     * serviceMasterId?}: moves the order on its life cycle and refuses any other move. Encrypted
     * {orderStatus: {orderStatus, orderStatusTitle}}.
     */
    private void updateOrderStatus(Call call) {
        if (staff(call) == null) {
            return;
        }
        JsonObject order = branchOrder(call);
        if (order == null) {
            return;
        }
        int from = (int) number(order, "status");
        int to = (int) number(call.body(), "orderStatus");
        boolean allowed = from == NearKartConstant.ORDER_STATUS_OPEN
                && (to == NearKartConstant.ORDER_STATUS_CHECKOUT || to == NearKartConstant.ORDER_STATUS_CANCELLED)
                || from == NearKartConstant.ORDER_STATUS_CHECKOUT
                && (to == NearKartConstant.ORDER_STATUS_CLOSED || to == NearKartConstant.ORDER_STATUS_CANCELLED)
                || from == NearKartConstant.ORDER_STATUS_CLOSED && to == NearKartConstant.ORDER_STATUS_CANCELLED;
        String orderNo = text(order, "orderNo");
        if (!allowed) {
            call.fail("Order " + orderNo + " is " + ORDER_STATUS[from].toLowerCase(Locale.ENGLISH)
                    + (to > 0 && to < ORDER_STATUS.length ? " and can't be moved to " + ORDER_STATUS[to].toLowerCase(Locale.ENGLISH) : ""));
            return;
        }
        order.addProperty("status", to);
        order.addProperty("statusDateTime", LocalDateTime.now().format(SERVER_TIME));
        JsonObject orderStatus = new JsonObject();
        orderStatus.addProperty("orderStatus", to);
        orderStatus.addProperty("orderStatusTitle", ORDER_STATUS[to]);
        JsonObject data = new JsonObject();
        data.add("orderStatus", orderStatus);
        call.okEncrypted("Order " + orderNo + " is " + new String[]{"", "open", "checked out", "closed", "cancelled"}[to], data);
    }

    /**
     * Encrypted body {branchCode, orderNo, toEmailId, serviceMasterId?}: the invoice of a closed order
     * goes to that address (kept in invoiceMails). No data.
     */
    private void emailInvoice(Call call) {
        JsonObject user = staff(call);
        if (user == null) {
            return;
        }
        JsonObject order = branchOrder(call);
        if (order == null) {
            return;
        }
        String address = call.text("toEmailId").trim();
        if (number(order, "status") != NearKartConstant.ORDER_STATUS_CLOSED) {
            call.fail("The invoice is ready once order " + text(order, "orderNo") + " is closed");
            return;
        }
        if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            call.fail("Please enter a valid email address");
            return;
        }
        JsonObject mail = new JsonObject();
        mail.add("orderNo", order.get("orderNo"));
        mail.addProperty("toEmailId", address);
        mail.addProperty("sentDateTime", LocalDateTime.now().format(SERVER_TIME));
        mail.add("staffId", user.get("userId"));
        call.store().list("invoiceMails").add(mail);
        call.ok("The invoice of order " + text(order, "orderNo") + " has been sent to " + address, null);
    }

    // ---- Ordered items ----

    private static String batchNo(JsonObject line) {
        return line.has("batchNo") ? text(line, "batchNo") : "1";
    }

    static int itemStatus(JsonObject line) {
        return line.has("status") ? (int) number(line, "status") : NearKartConstant.ORDER_PENDING;
    }

    /**
     * What is left of the ordered line: its quantity with the cancellations of it (lines of its
     * batch with its itemId and a negative quantity).
     */
    static double left(JsonObject order, JsonObject line) {
        double left = 0;
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject each = element.getAsJsonObject();
            if (batchNo(each).equals(batchNo(line)) && text(each, "itemId").equals(text(line, "itemId"))) {
                left += number(each, "quantity");
            }
        }
        return left;
    }

    private static boolean outOfStock(Store store, String branchCode, String productCode, String date) {
        for (JsonElement element : store.list("outOfStockItems")) {
            JsonObject mark = element.getAsJsonObject();
            if (text(mark, "branchCode").equals(branchCode) && text(mark, "productCode").equals(productCode) && text(mark, "date").equals(date)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject filterOf(Store store, String collection, JsonObject user, String branchCode) {
        for (JsonElement element : store.list(collection)) {
            JsonObject filter = element.getAsJsonObject();
            if (text(filter, "userId").equals(text(user, "userId")) && text(filter, "branchCode").equals(branchCode)) {
                return filter;
            }
        }
        return null;
    }

    /**
     * The codes the user chose to see at the branch; null when every one is shown.
     */
    private static Set<String> chosen(Store store, String collection, String member, JsonObject user, String branchCode) {
        JsonObject filter = filterOf(store, collection, user, branchCode);
        if (filter == null || filter.getAsJsonArray(member).size() == 0) {
            return null;
        }
        Set<String> codes = new LinkedHashSet<>();
        for (JsonElement code : filter.getAsJsonArray(member)) {
            codes.add(code.getAsString());
        }
        return codes;
    }

    /**
     * Encrypted body {branchCode, status (1: those still to deliver; 0: all), date, serviceMasterId?}:
     * one entry per ordered line of the day's orders (not cancelled ones) with something left of it,
     * limited to the products the user chose to see, with the product's quantity steps and its
     * out-of-stock mark of that day. Encrypted {deliveryOrderList}.
     */
    private void orderItems(Call call) {
        Store store = call.store();
        JsonObject body = call.body();
        JsonObject user = staff(call);
        if (user == null) {
            return;
        }
        String branchCode = call.text("branchCode");
        String date = call.text("date");
        boolean openOnly = number(body, "status") == 1;
        Set<String> products = chosen(store, "productFilters", "productCodes", user, branchCode);
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement element : store.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (!text(order, "branchCode").equals(branchCode) || !text(order, "orderDateTime").startsWith(date) || !ofService(order, body)
                    || number(order, "status") == NearKartConstant.ORDER_STATUS_CANCELLED) {
                continue;
            }
            Set<String> seen = new LinkedHashSet<>();
            for (JsonElement lineElement : order.getAsJsonArray("items")) {
                JsonObject line = lineElement.getAsJsonObject();
                String productCode = text(line, "productCode");
                double left = left(order, line);
                int status = itemStatus(line);
                if (!seen.add(batchNo(line) + "/" + text(line, "itemId")) || left <= 0
                        || openOnly && status == NearKartConstant.ORDER_DELIVERED || products != null && !products.contains(productCode)) {
                    continue;
                }
                JsonObject batch = null;
                for (JsonElement each : order.has("batches") ? order.getAsJsonArray("batches") : new JsonArray()) {
                    batch = text(each.getAsJsonObject(), "batchNo").equals(batchNo(line)) ? each.getAsJsonObject() : batch;
                }
                JsonObject product = null;
                for (JsonElement each : store.list("products")) {
                    JsonObject candidate = each.getAsJsonObject();
                    product = text(candidate, "branchCode").equals(branchCode) && text(candidate, "productCode").equals(productCode) ? candidate : product;
                }
                int deliveryTypeCode = (int) number(order, "deliveryTypeCode");
                String instruction = text(line, "specialInstruction").isEmpty() ? text(batch, "specialInstruction") : text(line, "specialInstruction");
                JsonObject entry = new JsonObject();
                entry.add("orderNo", order.get("orderNo"));
                entry.addProperty("orderDatetime", text(batch, "orderedDateTime").isEmpty() ? text(order, "orderDateTime") : text(batch, "orderedDateTime"));
                entry.addProperty("tableNo", text(order, "tableNo"));
                entry.addProperty("orderItemId", text(line, "itemId"));
                entry.addProperty("batchNo", batchNo(line));
                entry.addProperty("productCode", productCode);
                entry.addProperty("quantity", quantity(left));
                for (String key : new String[]{"minQty", "maxQty", "multiplier"}) {
                    entry.addProperty(key, product == null || text(product, key).isEmpty() ? "1" : text(product, key));
                }
                entry.addProperty("displayName", text(line, "displayName"));
                entry.addProperty("status", status);
                entry.addProperty("statusTitle", ITEM_STATUS[status]);
                entry.addProperty("productLogo", text(product, "productLogo"));
                entry.addProperty("specialInstruction", instruction);
                entry.addProperty("deliveryTypeCode", deliveryTypeCode);
                entry.addProperty("deliveryType", OrderApi.deliveryTypeName(store, branchCode, deliveryTypeCode));
                entry.addProperty("dropStatus", 0);
                entry.addProperty("outOfStock", outOfStock(store, branchCode, productCode, date) ? 1 : 0);
                entries.add(entry);
            }
        }
        entries.sort(Comparator.comparing(entry -> text(entry, "orderDatetime")));
        JsonArray list = new JsonArray();
        entries.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("deliveryOrderList", list);
        call.okEncrypted(data);
    }

    /**
     * Encrypted body {branchCode, orderNo, batchNo, productCode, itemId?, serviceMasterId?}: a Ready
     * item goes back to Pending. Plain data {itemDetails}, as the app reads it.
     */
    private void reverseItem(Call call) {
        if (staff(call) == null) {
            return;
        }
        JsonObject order = branchOrder(call);
        if (order == null) {
            return;
        }
        JsonObject line = null;
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject each = element.getAsJsonObject();
            if (line == null && batchNo(each).equals(call.text("batchNo")) && text(each, "productCode").equals(call.text("productCode"))
                    && (call.text("itemId").isEmpty() || text(each, "itemId").equals(call.text("itemId")))) {
                line = each;
            }
        }
        if (line == null) {
            call.fail("This item is not in batch " + call.text("batchNo"));
            return;
        }
        if (itemStatus(line) != NearKartConstant.ORDER_READY) {
            call.fail(text(line, "displayName") + " is " + ITEM_STATUS[itemStatus(line)].toLowerCase(Locale.ENGLISH) + ", not ready");
            return;
        }
        line.addProperty("status", NearKartConstant.ORDER_PENDING);
        JsonObject itemDetails = new JsonObject();
        itemDetails.addProperty("statusTitle", ITEM_STATUS[NearKartConstant.ORDER_PENDING]);
        itemDetails.addProperty("status", NearKartConstant.ORDER_PENDING);
        itemDetails.add("productCode", line.get("productCode"));
        itemDetails.addProperty("batchNo", batchNo(line));
        itemDetails.add("orderNo", order.get("orderNo"));
        JsonObject data = new JsonObject();
        data.add("itemDetails", itemDetails);
        call.ok(text(line, "displayName") + " is pending again", data);
    }

    // ---- What each staff member chooses to see ----

    private static List<JsonObject> ofBranch(Store store, String collection, String branchCode) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement element : store.list(collection)) {
            if (text(element.getAsJsonObject(), "branchCode").equals(branchCode)) {
                entries.add(element.getAsJsonObject());
            }
        }
        return entries;
    }

    /**
     * Query branchCode: the branch's products, status 1 for those the user sees (all of them
     * until the user chooses). Encrypted {productList}.
     */
    private void productFilter(Call call) {
        Store store = call.store();
        JsonObject user = staff(call);
        if (user == null) {
            return;
        }
        Set<String> chosen = chosen(store, "productFilters", "productCodes", user, call.query("branchCode"));
        JsonArray productList = new JsonArray();
        for (JsonObject product : ofBranch(store, "products", call.query("branchCode"))) {
            JsonObject view = new JsonObject();
            for (String key : new String[]{"productCode", "productLogo", "displayName", "productDescription"}) {
                view.addProperty(key, text(product, key));
            }
            view.addProperty("status", chosen == null || chosen.contains(text(product, "productCode")) ? 1 : 0);
            productList.add(view);
        }
        JsonObject data = new JsonObject();
        data.add("productList", productList);
        call.okEncrypted(data);
    }

    /**
     * Keeps the codes (those of the branch's entries, once each) as the user's choice at the branch;
     * none chosen shows every one again. Null when a code is not the branch's (the call then refused).
     */
    private static JsonArray saveChoice(Call call, String collection, String member, String entries, String codeKey, String list) {
        Store store = call.store();
        String branchCode = call.text("branchCode");
        Set<String> codes = new LinkedHashSet<>();
        for (JsonElement code : call.body().has(list) ? call.body().getAsJsonArray(list) : new JsonArray()) {
            codes.add(code.getAsString());
        }
        List<String> known = new ArrayList<>();
        ofBranch(store, entries, branchCode).forEach(entry -> known.add(text(entry, codeKey)));
        if (!known.containsAll(codes)) {
            call.fail("Please choose from this branch's list");
            return null;
        }
        JsonObject filter = filterOf(store, collection, call.user(), branchCode);
        if (filter == null) {
            filter = new JsonObject();
            filter.add("userId", call.user().get("userId"));
            filter.addProperty("branchCode", branchCode);
            store.list(collection).add(filter);
        }
        JsonArray saved = new JsonArray();
        codes.forEach(saved::add);
        filter.add(member, saved);
        return saved;
    }

    /**
     * Encrypted body {branchCode, productList [productCode]}: the products the user sees. No data.
     */
    private void saveProductFilter(Call call) {
        if (staff(call) == null) {
            return;
        }
        JsonArray saved = saveChoice(call, "productFilters", "productCodes", "products", "productCode", "productList");
        if (saved != null) {
            call.ok(saved.size() == 0 ? "Every product is shown" : "You will see " + saved.size() + (saved.size() == 1 ? " product" : " products"), null);
        }
    }

    /**
     * Query branchCode: the branch's tables, status 1 for those the user sees. Encrypted {tableList}.
     */
    private void tableFilter(Call call) {
        Store store = call.store();
        JsonObject user = staff(call);
        if (user == null) {
            return;
        }
        Set<String> chosen = chosen(store, "tableFilters", "tableCodes", user, call.query("branchCode"));
        JsonArray tableList = new JsonArray();
        for (JsonObject table : ofBranch(store, "tables", call.query("branchCode"))) {
            JsonObject view = new JsonObject();
            view.add("tableCode", table.get("tableCode"));
            view.add("tableNo", table.get("tableNo"));
            view.addProperty("status", chosen == null || chosen.contains(text(table, "tableCode")) ? 1 : 0);
            tableList.add(view);
        }
        JsonObject data = new JsonObject();
        data.add("tableList", tableList);
        call.okEncrypted(data);
    }

    /**
     * Encrypted body {branchCode, tableList [tableCode], repeats allowed}: the tables the user sees.
     * No data.
     */
    private void saveTableFilter(Call call) {
        if (staff(call) == null) {
            return;
        }
        JsonArray saved = saveChoice(call, "tableFilters", "tableCodes", "tables", "tableCode", "tableList");
        if (saved != null) {
            call.ok(saved.size() == 0 ? "Every table is shown" : "You will see " + saved.size() + (saved.size() == 1 ? " table" : " tables"), null);
        }
    }

    // ---- Table slots ----

    private static LocalDateTime time(JsonObject object, String key) {
        return LocalDateTime.parse(text(object, key), SERVER_TIME);
    }

    /**
     * The branch's slot settings for the service, else its own (serviceMasterId 0), else null.
     */
    private static JsonObject slotConfig(Store store, String branchCode, int serviceMasterId) {
        JsonObject own = null;
        for (JsonObject config : ofBranch(store, "slotConfigs", branchCode)) {
            if ((int) number(config, "serviceMasterId") == serviceMasterId) {
                return config;
            }
            own = number(config, "serviceMasterId") == 0 ? config : own;
        }
        return own;
    }

    private static int slotMinutes(Store store, JsonObject schedule) {
        JsonObject config = slotConfig(store, text(schedule, "branchCode"), (int) number(schedule, "serviceMasterId"));
        return config == null ? 60 : (int) number(config, "slotMinutes");
    }

    private static LocalDateTime end(Store store, JsonObject schedule) {
        return text(schedule, "endTime").isEmpty() ? time(schedule, "startTime").plusMinutes(slotMinutes(store, schedule)) : time(schedule, "endTime");
    }

    private static boolean holds(int status) {
        return status == NearKartConstant.TABLE_STATUS_PENDING || status == NearKartConstant.TABLE_STATUS_APPROVED
                || status == NearKartConstant.TABLE_STATUS_ON_GOING;
    }

    /**
     * An open or checked-out order taken for the table at that slot (its startTime), or null.
     */
    private static JsonObject slotOrder(Store store, String branchCode, String tableNo, LocalDateTime start) {
        for (JsonElement element : store.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            int status = (int) number(order, "status");
            if (text(order, "branchCode").equals(branchCode) && text(order, "tableNo").equals(tableNo) && !text(order, "startTime").isEmpty()
                    && time(order, "startTime").equals(start)
                    && (status == NearKartConstant.ORDER_STATUS_OPEN || status == NearKartConstant.ORDER_STATUS_CHECKOUT)) {
                return order;
            }
        }
        return null;
    }

    /**
     * A table's slot as the staff see it: the booking that has the table then (one that holds it
     * first, else the latest closed or cancelled one; a rejected or released one frees it), and the
     * order taken for it.
     */
    private static final class Slot {
        JsonObject schedule;
        JsonObject order;
        int status;

        Slot(Store store, String branchCode, String tableNo, LocalDateTime start) {
            for (JsonElement element : store.list("tableSchedules")) {
                JsonObject each = element.getAsJsonObject();
                int eachStatus = (int) number(each, "tableStatus");
                if (text(each, "branchCode").equals(branchCode) && text(each, "tableNo").equals(tableNo) && eachStatus != NearKartConstant.TABLE_STATUS_OPEN
                        && !time(each, "startTime").isAfter(start) && end(store, each).isAfter(start)
                        && (schedule == null || holds(eachStatus) || !holds(status))) {
                    schedule = each;
                    status = eachStatus;
                }
            }
            order = schedule != null && !text(schedule, "orderNo").isEmpty() ? OrderApi.order(store, text(schedule, "orderNo"))
                    : slotOrder(store, branchCode, tableNo, start);
            int orderStatus = order == null ? 0 : (int) number(order, "status");
            // An order taken for a free or approved slot puts it on going.
            if ((status == NearKartConstant.TABLE_STATUS_OPEN || status == NearKartConstant.TABLE_STATUS_APPROVED)
                    && (orderStatus == NearKartConstant.ORDER_STATUS_OPEN || orderStatus == NearKartConstant.ORDER_STATUS_CHECKOUT)) {
                status = NearKartConstant.TABLE_STATUS_ON_GOING;
            }
        }

        String amount(Store store) {
            if (order != null) {
                return money(OrderApi.payable(store, order, number(order, "discount"), number(order, "loyaltyAmount")));
            }
            double total = 0;
            for (JsonElement item : schedule != null && schedule.has("items") ? schedule.getAsJsonArray("items") : new JsonArray()) {
                total += number(item.getAsJsonObject(), "quantity") * number(item.getAsJsonObject(), "price");
            }
            return money(total);
        }
    }

    /**
     * Encrypted body {branchCode, date, serviceMasterId?}: every table the user sees with the day's
     * slots (the branch's slot times): tableScheduleId ("" for a free slot), amount (the order's or the
     * booked items'), orderNo, userName, status, startTime, endTime. Encrypted {bookingDetails}.
     */
    private void bookings(Call call) {
        Store store = call.store();
        JsonObject user = staff(call);
        if (user == null) {
            return;
        }
        String branchCode = call.text("branchCode");
        JsonObject config = slotConfig(store, branchCode, (int) number(call.body(), "serviceMasterId"));
        Set<String> tables = chosen(store, "tableFilters", "tableCodes", user, branchCode);
        JsonArray bookingDetails = new JsonArray();
        for (JsonObject table : ofBranch(store, "tables", branchCode)) {
            if (tables != null && !tables.contains(text(table, "tableCode"))) {
                continue;
            }
            JsonArray details = new JsonArray();
            LocalDate date = LocalDate.parse(call.text("date"));
            int minutes = config == null ? 60 : (int) number(config, "slotMinutes");
            LocalDateTime close = date.atTime(LocalTime.parse(config == null ? "22:00" : text(config, "closeTime")));
            for (LocalDateTime start = date.atTime(LocalTime.parse(config == null ? "12:00" : text(config, "openTime"))); start.isBefore(close);
                 start = start.plusMinutes(minutes)) {
                Slot slot = new Slot(store, branchCode, text(table, "tableNo"), start);
                JsonObject booker = slot.schedule == null ? null : find(store, "users", "userId", text(slot.schedule, "userId"));
                JsonObject detail = new JsonObject();
                detail.addProperty("tableScheduleId", text(slot.schedule, "tableScheduleId"));
                detail.addProperty("amount", slot.amount(store));
                detail.addProperty("orderNo", slot.order == null ? "0" : text(slot.order, "orderNo"));
                detail.addProperty("userName", booker != null ? text(booker, "displayName")
                        : slot.order != null ? customerName(store, slot.order) : text(slot.schedule, "customerName"));
                detail.addProperty("status", slot.status);
                detail.addProperty("startTime", start.format(SERVER_TIME));
                detail.addProperty("endTime", start.plusMinutes(minutes).format(SERVER_TIME));
                details.add(detail);
            }
            JsonObject row = new JsonObject();
            row.add("tableNo", table.get("tableNo"));
            row.add("details", details);
            bookingDetails.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("bookingDetails", bookingDetails);
        // The business manager's screen hands the tables' delivery type to the menu it opens for a slot.
        JsonObject deliveryType = new JsonObject();
        deliveryType.addProperty("deliveryTypeCode", NearKartConstant.DELIVERY_TYPE_TABLE);
        deliveryType.addProperty("deliveryTypeName", OrderApi.deliveryTypeName(store, branchCode, NearKartConstant.DELIVERY_TYPE_TABLE));
        data.add("deliveryType", deliveryType);
        call.okEncrypted(data);
    }

    /**
     * May the staff move a slot from one status to the other (Order and Order more go to the menu
     * instead)?
     */
    private static boolean slotMove(int from, int to) {
        switch (from) {
            case NearKartConstant.TABLE_STATUS_OPEN:
                return to == NearKartConstant.TABLE_STATUS_APPROVED;
            case NearKartConstant.TABLE_STATUS_PENDING:
                return to == NearKartConstant.TABLE_STATUS_APPROVED || to == NearKartConstant.TABLE_STATUS_OPEN;
            case NearKartConstant.TABLE_STATUS_APPROVED:
                return to == NearKartConstant.TABLE_STATUS_OPEN;
            case NearKartConstant.TABLE_STATUS_ON_GOING:
                return to == NearKartConstant.TABLE_STATUS_CLOSED || to == NearKartConstant.TABLE_STATUS_CANCELLED;
            case NearKartConstant.TABLE_STATUS_CLOSED:
                return to == NearKartConstant.TABLE_STATUS_CANCELLED;
            default:
                return false;
        }
    }

    private static String slotName(JsonObject body) {
        return "Table " + text(body, "tableNo") + " at " + time(body, "startTime").format(SHOWN_HOUR);
    }

    /**
     * Encrypted body {branchCode, tableNo, startTime, endTime, tableStatus, employeeType,
     * tableScheduleId? ("" for a free slot; the list view sends none), serviceMasterId?, customerName?}:
     * moves the slot on its life cycle and refuses any other move. Booking a free slot (or one an
     * order was taken for) makes a booking of it under the customerName given; rejecting or releasing
     * one frees the table. Encrypted {tableUpdateDetails: {status}}.
     */
    private void updateBookingStatus(Call call) {
        Store store = call.store();
        JsonObject body = call.body();
        JsonObject user = staff(call);
        if (user == null) {
            return;
        }
        String branchCode = call.text("branchCode");
        boolean known = false;
        for (JsonObject table : ofBranch(store, "tables", branchCode)) {
            known |= text(table, "tableNo").equals(call.text("tableNo"));
        }
        if (!known) {
            call.fail("This table was not found");
            return;
        }
        LocalDateTime start = time(body, "startTime");
        Slot slot = new Slot(store, branchCode, call.text("tableNo"), start);
        int to = (int) number(body, "tableStatus");
        if (!call.text("tableScheduleId").isEmpty() && !call.text("tableScheduleId").equals(text(slot.schedule, "tableScheduleId"))
                || !slotMove(slot.status, to)) {
            call.fail(slotName(body) + " is " + TABLE_STATUS[slot.status].toLowerCase(Locale.ENGLISH) + ". Please refresh the list");
            return;
        }
        JsonObject schedule = slot.schedule;
        if (schedule == null) {
            long last = 7000;
            for (JsonElement element : store.list("tableSchedules")) {
                last = Math.max(last, (long) number(element.getAsJsonObject(), "tableScheduleId"));
            }
            String id = String.valueOf(last + 1);
            schedule = new JsonObject();
            schedule.addProperty("scheduleId", id);
            schedule.addProperty("tableScheduleId", id);
            schedule.addProperty("userId", slot.order == null ? "" : text(slot.order, "userId"));
            schedule.addProperty("hostId", "0");
            schedule.addProperty("branchCode", branchCode);
            schedule.addProperty("serviceMasterId", (int) number(body, "serviceMasterId"));
            schedule.addProperty("tableNo", call.text("tableNo"));
            schedule.addProperty("startTime", start.format(SERVER_TIME));
            schedule.addProperty("endTime", call.text("endTime"));
            schedule.add("items", new JsonArray());
            schedule.addProperty("status", 0);
            schedule.addProperty("hostStatusTitle", "");
            schedule.add("bookedBy", user.get("userId"));
            store.list("tableSchedules").add(schedule);
        }
        if (slot.order != null) {
            schedule.add("orderNo", slot.order.get("orderNo"));
        }
        if (to == NearKartConstant.TABLE_STATUS_CANCELLED) {
            schedule.addProperty("statusBeforeCancel", slot.status);
        }
        if (slot.status == NearKartConstant.TABLE_STATUS_OPEN && to == NearKartConstant.TABLE_STATUS_APPROVED) {
            schedule.addProperty("customerName", call.text("customerName").trim());
        }
        schedule.addProperty("tableStatus", to);
        schedule.addProperty("tableStatusTitle", to == NearKartConstant.TABLE_STATUS_OPEN
                ? slot.status == NearKartConstant.TABLE_STATUS_PENDING ? "Rejected" : "Released" : TABLE_STATUS[to]);
        JsonObject details = new JsonObject();
        details.addProperty("status", to);
        JsonObject data = new JsonObject();
        data.add("tableUpdateDetails", details);
        String[] done = {slot.status == NearKartConstant.TABLE_STATUS_PENDING ? "rejected" : "free again", "pending",
                slot.status == NearKartConstant.TABLE_STATUS_OPEN ? "booked" : "approved", "on going", "closed", "cancelled"};
        call.okEncrypted(slotName(body) + " is " + done[to], data);
    }

    /**
     * Query branchCode, orderNo ("0" for none), tableScheduleId: a cancelled slot goes back to the
     * status it had before (Pending for a booking its customer cancelled), unless the table has been
     * booked again meanwhile. Encrypted {reverseTransactionStatus: {tableStatus}}.
     */
    private void reverseSlot(Call call) {
        Store store = call.store();
        if (staff(call) == null) {
            return;
        }
        JsonObject schedule = find(store, "tableSchedules", "tableScheduleId", call.query("tableScheduleId"));
        if (schedule == null || !text(schedule, "branchCode").equals(call.query("branchCode"))) {
            call.fail("This booking was not found");
            return;
        }
        if (number(schedule, "tableStatus") != NearKartConstant.TABLE_STATUS_CANCELLED) {
            call.fail("Only a cancelled booking can be reversed");
            return;
        }
        int status = schedule.has("statusBeforeCancel") ? (int) number(schedule, "statusBeforeCancel") : NearKartConstant.TABLE_STATUS_PENDING;
        LocalDateTime start = time(schedule, "startTime");
        for (JsonElement element : store.list("tableSchedules")) {
            JsonObject other = element.getAsJsonObject();
            if (other != schedule && holds(status) && holds((int) number(other, "tableStatus")) && text(other, "branchCode").equals(text(schedule, "branchCode"))
                    && text(other, "tableNo").equals(text(schedule, "tableNo")) && time(other, "startTime").isBefore(end(store, schedule))
                    && end(store, other).isAfter(start)) {
                call.fail("Table " + text(schedule, "tableNo") + " has been booked again for that time");
                return;
            }
        }
        schedule.addProperty("tableStatus", status);
        schedule.addProperty("tableStatusTitle", TABLE_STATUS[status]);
        schedule.remove("statusBeforeCancel");
        JsonObject reverse = new JsonObject();
        reverse.addProperty("tableStatus", status);
        JsonObject data = new JsonObject();
        data.add("reverseTransactionStatus", reverse);
        call.okEncrypted("Table " + text(schedule, "tableNo") + " at " + start.format(SHOWN_HOUR) + " is "
                + TABLE_STATUS[status].toLowerCase(Locale.ENGLISH) + " again", data);
    }

    // ---- Refunds ----

    private static JsonObject refundView(Store store, JsonObject order, JsonObject refund, boolean internal) {
        JsonObject view = new JsonObject();
        view.addProperty("refundRequestId", (int) number(refund, "refundRequestId"));
        view.add("orderNo", refund.get("orderNo"));
        view.addProperty("reasonId", (int) number(refund, "reasonId"));
        view.addProperty("reasonName", text(find(store, "refundReasons", "reasonId", text(refund, "reasonId")), "reasonName"));
        view.addProperty("refundComments", text(refund, "refundComments"));
        view.addProperty("refundStatusId", (int) number(refund, "refundStatusId"));
        view.addProperty("refundStatus", refundStatusTitle(store, (int) number(refund, "refundStatusId")));
        view.addProperty("isInternal", (int) number(refund, "isInternal"));
        view.addProperty("internalComments", internal ? text(refund, "internalComments") : "");
        view.addProperty("refundAmount", number(refund, "refundAmount"));
        view.addProperty("branchCurrencyTitle", currency(store, text(order, "branchCode")));
        view.addProperty("createdDate", text(refund, "createdDate"));
        return view;
    }

    /**
     * The order when the caller may see its refunds (the staff, or its customer); else null (refused).
     */
    private static JsonObject refundOrder(Call call, String orderNo) {
        JsonObject user = call.user();
        JsonObject order = OrderApi.order(call.store(), orderNo == null ? "" : orderNo);
        if (order == null || number(user, "isServiceManager") != 1 && !text(order, "userId").equals(text(user, "userId"))) {
            call.fail("This order was not found");
            return null;
        }
        return order;
    }

    /**
     * Query orderNo and, from the request screen, refundRequestId (0 for a new one). Without it, the
     * order's refund requests, newest first ({refundHistory: [...]}); with it, the reasons and
     * statuses to choose from and that request ({reasonList, refundStatusList, refundHistory?}).
     * Internal comments only for the staff. Encrypted.
     */
    private void refundRequests(Call call) {
        Store store = call.store();
        JsonObject order = refundOrder(call, call.query("orderNo"));
        if (order == null) {
            return;
        }
        boolean internal = number(call.user(), "isServiceManager") == 1;
        JsonObject data = new JsonObject();
        if (call.query("refundRequestId") == null) {
            JsonArray history = new JsonArray();
            List<JsonObject> refunds = refundsOf(store, text(order, "orderNo"));
            for (int i = refunds.size() - 1; i >= 0; i--) {
                history.add(refundView(store, order, refunds.get(i), internal));
            }
            data.add("refundHistory", history);
        } else {
            data.add("reasonList", store.list("refundReasons").deepCopy());
            data.add("refundStatusList", internal ? store.list("refundStatuses").deepCopy() : new JsonArray());
            JsonObject refund = find(store, "refundRequests", "refundRequestId", String.valueOf(call.queryInt("refundRequestId", 0)));
            if (refund != null && text(refund, "orderNo").equals(text(order, "orderNo"))) {
                data.add("refundHistory", refundView(store, order, refund, internal));
            }
        }
        call.okEncrypted(data);
    }

    /**
     * Encrypted body {branchCode, orderNo, reasonId, refundComments, refundStatusId (0: unchanged),
     * isInternal, internalComments, currency ids, refundAmount? (with the status Processed)}. The
     * staff review the order's pending request (a processed or rejected one stays as it is); its
     * customer raises one when none is pending. The last reason needs a description; a refund is for a
     * checked-out, closed or cancelled order, no more than it came to. Encrypted {refundRequest:
     * {refundRequestId, refundStatus}}.
     */
    private void submitRefundRequest(Call call) {
        Store store = call.store();
        JsonObject body = call.body();
        JsonObject order = refundOrder(call, call.text("orderNo"));
        if (order == null) {
            return;
        }
        boolean internal = number(call.user(), "isServiceManager") == 1;
        JsonArray reasons = store.list("refundReasons");
        JsonObject reason = find(store, "refundReasons", "reasonId", String.valueOf((int) number(body, "reasonId")));
        JsonObject pending = null;
        for (JsonObject refund : refundsOf(store, text(order, "orderNo"))) {
            pending = number(refund, "refundStatusId") == REFUND_PENDING ? refund : pending;
        }
        int status = (int) number(body, "refundStatusId");
        status = status == 0 ? REFUND_PENDING : status;
        double amount = number(body, "refundAmount");
        double ceiling = number(order, "paidAmount") > 0 ? number(order, "paidAmount") : OrderApi.payable(store, order, number(order, "discount"), 0);
        String refusal = null;
        if (number(order, "status") == NearKartConstant.ORDER_STATUS_OPEN) {
            refusal = "Order " + text(order, "orderNo") + " is still open";
        } else if (reason == null) {
            refusal = "Please select reason";
        } else if (reason == reasons.get(reasons.size() - 1).getAsJsonObject() && call.text("refundComments").trim().isEmpty()) {
            refusal = "Please describe the reason";
        } else if (find(store, "refundStatuses", "refundStatusId", String.valueOf(status)) == null || !internal && status != REFUND_PENDING) {
            refusal = "This refund status is not possible";
        } else if (status == REFUND_PROCESSED && (amount <= 0 || amount > ceiling + 0.005)) {
            refusal = "The refund must be more than 0 and at most " + currency(store, text(order, "branchCode")) + " " + money(ceiling);
        } else if (pending == null && internal) {
            refusal = "This order has no pending refund request";
        } else if (pending != null && !internal) {
            refusal = "A refund request for this order is already pending";
        }
        if (refusal != null) {
            call.fail(refusal);
            return;
        }
        JsonObject refund = pending;
        if (refund == null) {
            refund = new JsonObject();
            long last = 0;
            for (JsonElement element : store.list("refundRequests")) {
                last = Math.max(last, (long) number(element.getAsJsonObject(), "refundRequestId"));
            }
            refund.addProperty("refundRequestId", last + 1);
            refund.add("orderNo", order.get("orderNo"));
            refund.add("userId", call.user().get("userId"));
            refund.addProperty("isInternal", internal ? 1 : 0);
            refund.addProperty("createdDate", LocalDateTime.now().format(SERVER_TIME));
            store.list("refundRequests").add(refund);
        }
        refund.add("reasonId", reason.get("reasonId"));
        refund.addProperty("refundComments", call.text("refundComments").trim());
        refund.addProperty("refundStatusId", status);
        if (internal) {
            refund.addProperty("internalComments", call.text("internalComments").trim());
        }
        refund.addProperty("refundAmount", status == REFUND_PROCESSED ? amount : 0);
        JsonObject saved = new JsonObject();
        saved.add("refundRequestId", refund.get("refundRequestId"));
        saved.addProperty("refundStatus", refundStatusTitle(store, status));
        JsonObject data = new JsonObject();
        data.add("refundRequest", saved);
        call.okEncrypted(refundMessage(store, order, refund), data);
    }

    // ---- What the branch's staff are told ----

    /**
     * The data of the push (type 100, "newOrder") the branch's staff get when a batch is ordered:
     * orderNo, branchCode, statusId, serviceMasterId, and speechString, what the kitchen hears (the
     * latest batch's lines).
     */
    public static JsonObject orderPush(Store store, String orderNo) {
        JsonObject order = OrderApi.order(store, orderNo);
        String batchNo = "";
        for (JsonElement element : order.getAsJsonArray("items")) {
            batchNo = batchNo(element.getAsJsonObject());
        }
        List<String> lines = new ArrayList<>();
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject line = element.getAsJsonObject();
            if (batchNo(line).equals(batchNo) && number(line, "quantity") > 0) {
                lines.add(text(line, "quantity") + " " + text(line, "displayName"));
            }
        }
        int deliveryTypeCode = (int) number(order, "deliveryTypeCode");
        String where = deliveryTypeCode == NearKartConstant.DELIVERY_TYPE_TABLE ? "table " + text(order, "tableNo")
                : OrderApi.deliveryTypeName(store, text(order, "branchCode"), deliveryTypeCode);
        JsonObject data = new JsonObject();
        data.add("orderNo", order.get("orderNo"));
        data.add("branchCode", order.get("branchCode"));
        data.addProperty("statusId", (int) number(order, "status"));
        data.addProperty("serviceMasterId", (int) number(order, "serviceMasterId"));
        data.addProperty("speechString", "Order " + orderNo + ", " + where + ": " + String.join(", ", lines));
        return data;
    }

    /**
     * The data of the push (type 101, "newBooking") the branch's staff get about a booking:
     * tableScheduleId, branchCode, tableNo, startTime.
     */
    public static JsonObject bookingPush(Store store, String tableScheduleId) {
        JsonObject schedule = find(store, "tableSchedules", "tableScheduleId", tableScheduleId);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"tableScheduleId", "branchCode", "tableNo", "startTime"}) {
            data.add(key, schedule.get(key));
        }
        return data;
    }
}
