// Stand-in for the app's backend (which can't be had): orders and their checkout. A cart is placed as
// a batch of an order (a new one, or the open one it adds to); an order is shown with its batches,
// coupon, staff discount, taxes, delivery charge and loyalty, totalled the way the cart totals them;
// the staff cancel part of an ordered line or move it on (ready, delivered); an order is checked out with a payment type (the wallet's
// own type is paid in WalletApi, which hands the others here). Also the branches' coupons and payment
// types, and the route distance the cart's delivery charge comes from (at the Directions API's path).
// Data: "orders" (shared with the home screen, the order history, branch operations and the business
// manager: userId is the customer, "" for a staff's walk-in order not linked to one; each line carries
// its batchNo and its unit price with its sub-items and extras; a cancellation is a line with the same
// itemId and a negative quantity), "branchCheckout" (per branch: taxes, switches, delivery charges, payment types, loyalty
// earned, children fed per order), "coupons", "deliveryTypes", "charityOrders" (made for the orders of
// a branch that feeds children), "addresses", "products", "extraItems", "branches", "users",
// "outOfStockItems".
package com.dradavel.nearkart.server;

import com.dradavel.nearkart.utils.NearKartConstant;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class OrderApi implements Api {

    private static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private static final double CENT = 0.005;

    @Override
    public void register(Routes routes) {
        routes.on("nk/taxCodes", this::orderDetails);
        routes.on("nk/placeOrder", this::placeOrder);
        routes.on("nk/cancelItems", this::cancelItems);
        routes.on("nk/couponList", this::couponList);
        routes.on("nk/applyCoupon", this::applyCoupon);
        routes.on("nk/paymentTypes", this::paymentTypes);
        routes.on("maps/api/directions/json", this::route);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.has(key) && entry.get(key).getAsString().equals(value)) {
                return entry;
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static double number(JsonObject object, String key) {
        String value = text(object, key).trim();
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /**
     * A flag sent as true/false or 1/0.
     */
    private static boolean flag(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    private static String money(double amount) {
        return String.format(Locale.ENGLISH, "%.2f", amount);
    }

    /**
     * A quantity as the app shows it: "2", "1.5", "-2".
     */
    private static String quantity(double value) {
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    private static boolean isStaff(JsonObject user) {
        return user != null && user.get("isServiceManager").getAsInt() == 1;
    }

    /**
     * The signed-in user, or null for a guest (no token).
     */
    private static JsonObject optionalUser(Call call) {
        String token = call.query("token");
        return token == null || token.isEmpty() ? null : call.user();
    }

    /**
     * The branch's checkout settings ({} when it has none).
     */
    private static JsonObject settings(Store store, String branchCode) {
        JsonObject settings = find(store.list("branchCheckout"), "branchCode", branchCode);
        return settings == null ? new JsonObject() : settings;
    }

    static JsonObject order(Store store, String orderNo) {
        return orderNo.isEmpty() ? null : find(store.list("orders"), "orderNo", orderNo);
    }

    /**
     * The branch's staff (in the app's internal mode) and the order's customer may see and change it.
     */
    private static boolean mayUse(JsonObject user, JsonObject order, boolean internal) {
        return internal ? isStaff(user) : user != null && text(order, "userId").equals(user.get("userId").getAsString());
    }

    private static JsonObject product(Store store, String branchCode, String productCode) {
        for (JsonElement element : store.list("products")) {
            JsonObject product = element.getAsJsonObject();
            if (text(product, "branchCode").equals(branchCode) && text(product, "productCode").equals(productCode)) {
                return product;
            }
        }
        return null;
    }

    private static JsonObject subItem(JsonObject product, String groupCode, String subProductCode) {
        for (JsonElement group : product.has("subProductGroup") ? product.getAsJsonArray("subProductGroup") : new JsonArray()) {
            if (text(group.getAsJsonObject(), "subProductGroupCode").equals(groupCode)) {
                return find(group.getAsJsonObject().getAsJsonArray("subItemList"), "subProductCode", subProductCode);
            }
        }
        return null;
    }

    private static JsonObject subItem(JsonObject product, String subProductCode) {
        for (JsonElement group : product.has("subProductGroup") ? product.getAsJsonArray("subProductGroup") : new JsonArray()) {
            JsonObject sub = find(group.getAsJsonObject().getAsJsonArray("subItemList"), "subProductCode", subProductCode);
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    private static JsonObject extraItem(Store store, String branchCode, String materialCode) {
        for (JsonElement element : store.list("extraItems")) {
            JsonObject material = element.getAsJsonObject();
            if (text(material, "branchCode").equals(branchCode) && text(material, "materialCode").equals(materialCode)) {
                return material;
            }
        }
        return null;
    }

    private static JsonObject user(Store store, String userId) {
        return userId.isEmpty() ? null : find(store.list("users"), "userId", userId);
    }

    private static JsonArray addresses(Store store, JsonObject owner) {
        JsonArray addresses = new JsonArray();
        for (JsonElement element : store.list("addresses")) {
            if (owner != null && text(element.getAsJsonObject(), "userId").equals(owner.get("userId").getAsString())) {
                addresses.add(element);
            }
        }
        return addresses;
    }

    // ---- Totals, as the cart works them out ----

    /**
     * The coupon's worth on that item total: a percentage (discountType 1) capped at its
     * sealingValue, or a fixed amount.
     */
    static double couponValue(JsonObject coupon, double itemTotal) {
        if (coupon == null) {
            return 0;
        }
        double value = coupon.get("value").getAsDouble();
        return coupon.get("discountType").getAsInt() == 1 ? Math.min(itemTotal * value / 100, coupon.get("sealingValue").getAsDouble()) : value;
    }

    static double itemTotal(JsonObject order) {
        double total = 0;
        for (JsonElement element : order.getAsJsonArray("items")) {
            total += number(element.getAsJsonObject(), "quantity") * number(element.getAsJsonObject(), "price");
        }
        return total;
    }

    /**
     * What is left to pay: items, less the coupon and the discount; each tax on that same base; the
     * delivery charge of a home delivery; less the loyalty redeemed (no more than the amount before
     * delivery).
     */
    static double payable(Store store, JsonObject order, double discount, double loyalty) {
        double itemTotal = itemTotal(order);
        double base = itemTotal - couponValue(order.getAsJsonObject("coupon"), itemTotal) - discount;
        double taxes = 0;
        JsonObject settings = settings(store, text(order, "branchCode"));
        for (JsonElement tax : settings.has("taxCodes") ? settings.getAsJsonArray("taxCodes") : new JsonArray()) {
            taxes += base * tax.getAsJsonObject().get("percentage").getAsDouble() / 100;
        }
        double subTotal = base + taxes;
        double delivery = number(order, "deliveryTypeCode") == NearKartConstant.DELIVERY_TYPE_HOME ? number(order, "deliveryCharge") : 0;
        return subTotal + delivery - Math.min(loyalty, subTotal);
    }

    // ---- Route distance ----

    private static double metres(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
        double lat1 = Math.toRadians(fromLatitude);
        double lat2 = Math.toRadians(toLatitude);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(toLongitude - fromLongitude) / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    /**
     * The distance as the Directions API writes it: "850 m" under a kilometre, else "3.2 km".
     */
    private static String distanceText(double metres) {
        return metres < 1000 ? Math.round(metres) + " m" : String.format(Locale.ENGLISH, "%.1f km", metres / 1000);
    }

    /**
     * The kilometres the cart reads from that text.
     */
    private static double kilometres(String distanceText) {
        double value = Double.parseDouble(distanceText.split(" ")[0]);
        return distanceText.endsWith(" m") ? value / 1000 : value;
    }

    private static double[] branchLocation(Store store, String branchCode) {
        JsonObject branch = find(store.list("branches"), "branchCode", branchCode);
        JsonObject located = branch != null && branch.has("latitude") ? branch : settings(store, branchCode);
        return new double[]{number(located, "latitude"), number(located, "longitude")};
    }

    /**
     * Query origin and destination ("lat,long"): one route of one leg with its distance, in the
     * Directions API's own reply (no envelope).
     */
    private void route(Call call) {
        // Unlike the Directions API, which follows the road network and also reads parameters such
        // as mode and key, this stub reads only origin and destination and measures the
        // great-circle distance between them, so the kilometres the cart charges delivery on are
        // never more than a road route between the same points would give.
        String[] origin = call.query("origin").split(",");
        String[] destination = call.query("destination").split(",");
        double metres = metres(Double.parseDouble(origin[0]), Double.parseDouble(origin[1]),
                Double.parseDouble(destination[0]), Double.parseDouble(destination[1]));
        JsonObject distance = new JsonObject();
        distance.addProperty("text", distanceText(metres));
        distance.addProperty("value", Math.round(metres));
        JsonObject leg = new JsonObject();
        leg.add("distance", distance);
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject route = new JsonObject();
        route.add("legs", legs);
        JsonArray routes = new JsonArray();
        routes.add(route);
        JsonObject reply = new JsonObject();
        reply.add("routes", routes);
        // The Directions API can answer with statuses other than OK, such as ZERO_RESULTS or
        // NOT_FOUND, when it finds no route; this stub always answers OK with exactly one route of
        // one leg, and an origin or destination that is not two numbers separated by a comma
        // throws from the split indexing or Double.parseDouble instead.
        reply.addProperty("status", "OK");
        call.okAsIs(reply);
    }

    // ---- The order as the cart shows it ----

    /**
     * Query branchCode, orderNo ("" for a new cart), isInternal (0/1), token (may be blank for a
     * guest): the branch's checkout settings and the order with its batches. A customer's new cart
     * joins their open order at the branch. Plain data.
     */
    private void orderDetails(Call call) {
        Store store = call.store();
        String branchCode = call.query("branchCode");
        JsonObject branch = find(store.list("branches"), "branchCode", branchCode);
        if (branch == null) {
            call.fail("This branch is not available");
            return;
        }
        JsonObject user = optionalUser(call);
        boolean internal = flag(call.query("isInternal"));
        String orderNo = call.query("orderNo") == null ? "" : call.query("orderNo");
        JsonObject order = order(store, orderNo);
        if (!orderNo.isEmpty() && (order == null || !text(order, "branchCode").equals(branchCode) || !mayUse(user, order, internal))) {
            call.fail("This order was not found");
            return;
        }
        if (order == null && user != null && !internal) {
            for (JsonElement element : store.list("orders")) {
                JsonObject candidate = element.getAsJsonObject();
                if (text(candidate, "branchCode").equals(branchCode) && candidate.get("status").getAsInt() == NearKartConstant.ORDER_STATUS_OPEN
                        && mayUse(user, candidate, false)) {
                    order = candidate;
                }
            }
        }
        JsonObject owner = order != null ? user(store, text(order, "userId")) : internal ? null : user;
        JsonObject settings = settings(store, branchCode);
        double[] location = branchLocation(store, branchCode);

        JsonObject data = new JsonObject();
        data.add("branchName", branch.has("branchName2") ? branch.get("branchName2") : branch.get("branchName"));
        data.add("companyName", branch.get("companyName"));
        data.addProperty("branchLogo", text(branch, "branchLogo"));
        data.add("branchCurrencySymbol", branch.get("currencyTitle"));
        // The menu's own switch: the branch's profile, else its menu.
        JsonObject profile = find(store.list("branchProfiles"), "branchCode", branchCode);
        JsonObject menu = find(store.list("menus"), "branchCode", branchCode);
        data.addProperty("isShowCalories", (int) number(profile != null ? profile : menu != null ? menu : branch, "isShowCalories"));
        data.addProperty("branchLatitude", location[0]);
        data.addProperty("branchLongitude", location[1]);
        for (String key : new String[]{"enableDiscount", "enableCoupons", "enableQRScan", "enableLoyalty", "enableDeliveryDate",
                "isFixedDeliveryCharge", "fixedDeliveryChargeAmount", "isVariableCharge", "variableCharge"}) {
            data.addProperty(key, (int) number(settings, key));
        }
        if (settings.has("tableNoLabelText")) {
            data.add("tableNoLabelText", settings.get("tableNoLabelText"));
        }
        data.addProperty("userLoyaltyBalance", owner == null ? 0 : number(owner, "userLoyaltyAmount"));
        data.addProperty("deliveryAddressCount", addresses(store, owner).size());
        JsonObject address = null;
        for (JsonElement element : addresses(store, owner)) {
            JsonObject candidate = element.getAsJsonObject();
            if (order != null && text(order, "addressId").equals(text(candidate, "addressId"))
                    || address == null && number(candidate, "setAsDefaultDeliveryAddress") == 1) {
                address = candidate;
            }
        }
        if (address != null) {
            JsonObject view = new JsonObject();
            for (String key : new String[]{"addressId", "lat", "long", "addressLine1", "addressLine2", "city", "state", "country",
                    "pinCode", "mobileIsd", "mobileNumber", "fullName"}) {
                view.add(key, address.get(key));
            }
            data.add("defaultDeliveryAddress", view);
        }
        // Linking an order to a customer: 0 not linked yet, 1 linked, 2 not offered by the branch.
        boolean linked = order != null && !text(order, "userId").isEmpty();
        data.addProperty("isLinkToCustomer", number(settings, "customerLinking") != 1 ? 2 : linked ? 1 : 0);

        JsonObject taxDetails = new JsonObject();
        taxDetails.addProperty("taxTemplateName", text(settings, "taxTemplateName"));
        taxDetails.add("taxCodes", settings.has("taxCodes") ? settings.get("taxCodes") : new JsonArray());
        data.add("taxDetails", taxDetails);

        data.addProperty("orderId", order == null ? "" : order.get("orderNo").getAsString());
        if (order != null) {
            data.add("orderStatus", order.get("status"));
            data.addProperty("discount", number(order, "discount"));
            data.addProperty("loyaltyAmount", number(order, "loyaltyAmount"));
            if (order.has("coupon")) {
                data.add("discountDetails", order.get("coupon"));
            }
            for (String key : new String[]{"tableNo", "roomNumber", "customerName", "notes", "deliveryDate"}) {
                if (order.has(key)) {
                    data.add(key, order.get(key));
                }
            }
            if (internal && owner != null) {
                JsonObject customer = new JsonObject();
                customer.add("customerId", owner.get("userId"));
                customer.add("customerName", owner.get("displayName"));
                customer.add("profilePicture", owner.get("profilePicture"));
                data.add("customerDetails", customer);
            }
            JsonObject deliveryType = new JsonObject();
            int code = (int) number(order, "deliveryTypeCode");
            deliveryType.addProperty("deliveryTypeCode", code);
            deliveryType.addProperty("deliveryTypeName", deliveryTypeName(store, branchCode, code));
            data.add("deliveryType", deliveryType);
            data.add("orderBatchList", batches(store, order));
        }
        call.ok(data);
    }

    /**
     * The branch's name for the delivery type, else the usual one.
     */
    static String deliveryTypeName(Store store, String branchCode, int code) {
        for (String collection : new String[]{"branchDeliveryTypes", "deliveryTypes"}) {
            for (JsonElement element : store.list(collection)) {
                JsonObject type = element.getAsJsonObject();
                if ((!type.has("branchCode") || text(type, "branchCode").equals(branchCode)) && number(type, "deliveryTypeCode") == code) {
                    return text(type, "deliveryTypeName");
                }
            }
        }
        return "";
    }

    /**
     * The order's lines by batch, each with its product's details and the names of its chosen
     * sub-items and extras.
     */
    private static JsonArray batches(Store store, JsonObject order) {
        String branchCode = text(order, "branchCode");
        JsonArray batchList = new JsonArray();
        for (String batchNo : batchNos(order)) {
            JsonArray itemList = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("items")) {
                JsonObject line = element.getAsJsonObject();
                if (batchNo(line).equals(batchNo)) {
                    itemList.add(lineView(store, branchCode, line));
                }
            }
            JsonObject batchEntry = find(batchEntries(order), "batchNo", batchNo);
            JsonObject batch = new JsonObject();
            batch.addProperty("batchNo", batchNo);
            batch.add("orderId", order.get("orderNo"));
            batch.addProperty("specialInstruction", batchEntry == null ? "" : text(batchEntry, "specialInstruction"));
            batch.add("itemList", itemList);
            batchList.add(batch);
        }
        return batchList;
    }

    /**
     * The order's batches in the order they were placed; an order stored without them has its lines'
     * batches.
     */
    private static JsonArray batchEntries(JsonObject order) {
        if (!order.has("batches")) {
            JsonArray batches = new JsonArray();
            for (String batchNo : batchNos(order)) {
                JsonObject batch = new JsonObject();
                batch.addProperty("batchNo", batchNo);
                batch.addProperty("specialInstruction", "");
                batches.add(batch);
            }
            order.add("batches", batches);
        }
        return order.getAsJsonArray("batches");
    }

    private static List<String> batchNos(JsonObject order) {
        List<String> batchNos = new ArrayList<>();
        for (JsonElement element : order.has("batches") ? order.getAsJsonArray("batches") : new JsonArray()) {
            batchNos.add(text(element.getAsJsonObject(), "batchNo"));
        }
        for (JsonElement element : order.getAsJsonArray("items")) {
            String batchNo = batchNo(element.getAsJsonObject());
            if (!batchNos.contains(batchNo)) {
                batchNos.add(batchNo);
            }
        }
        return batchNos;
    }

    private static String batchNo(JsonObject line) {
        return line.has("batchNo") ? text(line, "batchNo") : "1";
    }

    private static JsonObject lineView(Store store, String branchCode, JsonObject line) {
        JsonObject product = product(store, branchCode, text(line, "productCode"));
        JsonObject view = new JsonObject();
        if (product != null) {
            for (String key : new String[]{"seqNo", "uomId", "multiplier", "maxQty", "minQty", "uomName", "displayName", "productLogo",
                    "productDescription", "currencyId", "currencySymbol", "uomDecimalSupport", "enablePrice"}) {
                if (product.has(key)) {
                    view.add(key, product.get(key));
                }
            }
            view.add("calories", product.get("productCalories"));
        }
        for (String key : new String[]{"itemId", "productCode", "quantity", "price", "displayName"}) {
            if (line.has(key)) {
                view.add(key, line.get(key));
            }
        }
        List<String> names = new ArrayList<>();
        for (JsonElement code : line.has("subProductCodes") ? line.getAsJsonArray("subProductCodes") : new JsonArray()) {
            JsonObject sub = product == null ? null : subItem(product, code.getAsString());
            if (sub != null) {
                names.add(text(sub, "subProductName"));
            }
        }
        for (JsonElement element : line.has("extraItems") ? line.getAsJsonArray("extraItems") : new JsonArray()) {
            JsonObject material = extraItem(store, branchCode, text(element.getAsJsonObject(), "materialCode"));
            if (material != null) {
                names.add(text(material, "materialName") + " x " + text(element.getAsJsonObject(), "quantity"));
            }
        }
        view.addProperty("subProductListText", String.join(", ", names));
        return view;
    }

    // ---- Placing a batch ----

    /**
     * A line of the cart priced from the menu (product, chosen sub-items, extras per unit), or the
     * reason it can't be ordered.
     */
    private static final class PricedLine {
        JsonObject line;
        String refusal;
    }

    private static PricedLine price(Store store, String branchCode, int deliveryTypeCode, JsonObject entry) {
        PricedLine priced = new PricedLine();
        JsonObject product = product(store, branchCode, text(entry, "productCode"));
        if (product == null) {
            priced.refusal = "An item in your cart is no longer on the menu";
            return priced;
        }
        String name = text(product, "displayName");
        for (JsonElement element : store.list("outOfStockItems")) {
            JsonObject mark = element.getAsJsonObject();
            if (text(mark, "branchCode").equals(branchCode) && text(mark, "productCode").equals(text(product, "productCode"))
                    && text(mark, "date").equals(LocalDate.now().toString())) {
                priced.refusal = name + " is out of stock today";
                return priced;
            }
        }
        if (product.has("deliveryTypeCodes") && !product.getAsJsonArray("deliveryTypeCodes").contains(new JsonPrimitive(deliveryTypeCode))) {
            priced.refusal = name + " is not served for " + deliveryTypeName(store, branchCode, deliveryTypeCode);
            return priced;
        }
        double quantity = number(entry, "quantity");
        double steps = (quantity - number(product, "minQty")) / number(product, "multiplier");
        if (quantity < number(product, "minQty") || quantity > number(product, "maxQty") || Math.abs(steps - Math.rint(steps)) > 1e-6
                || number(product, "uomDecimalSupport") != 1 && quantity != Math.rint(quantity)) {
            priced.refusal = "Please check the quantity of " + name;
            return priced;
        }
        double price = number(product, "price");
        JsonArray subProductCodes = new JsonArray();
        for (JsonElement element : entry.has("selectedSubItemList") ? entry.getAsJsonArray("selectedSubItemList") : new JsonArray()) {
            JsonObject selected = element.getAsJsonObject();
            JsonObject sub = subItem(product, text(selected, "subProductGroupCode"), text(selected, "subProductCode"));
            if (sub == null) {
                priced.refusal = "A choice for " + name + " is no longer offered";
                return priced;
            }
            price += number(sub, "price");
            subProductCodes.add(sub.get("subProductCode"));
        }
        JsonArray extraItems = new JsonArray();
        for (JsonElement element : entry.has("extraItem") ? entry.getAsJsonArray("extraItem") : new JsonArray()) {
            JsonObject extra = element.getAsJsonObject();
            JsonObject material = extraItem(store, branchCode, text(extra, "materialCode"));
            if (material == null || number(extra, "quantity") <= 0) {
                priced.refusal = "An extra for " + name + " is no longer offered";
                return priced;
            }
            price += number(extra, "quantity") * number(material, "price");
            JsonObject chosen = new JsonObject();
            chosen.add("materialCode", material.get("materialCode"));
            chosen.addProperty("quantity", text(extra, "quantity"));
            extraItems.add(chosen);
        }
        JsonObject line = new JsonObject();
        line.add("productCode", product.get("productCode"));
        line.addProperty("displayName", name);
        line.addProperty("quantity", quantity(quantity));
        line.addProperty("price", money(price));
        line.addProperty("specialInstruction", text(entry, "specialInstruction"));
        line.add("subProductCodes", subProductCodes);
        line.add("extraItems", extraItems);
        priced.line = line;
        return priced;
    }

    private static JsonObject coupon(Store store, String branchCode, String couponCode) {
        for (JsonElement element : store.list("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (text(coupon, "branchCode").equals(branchCode) && text(coupon, "couponCode").equalsIgnoreCase(couponCode.trim())) {
                return coupon;
            }
        }
        return null;
    }

    /**
     * The coupon as the app reads it (discountDetails), with that value.
     */
    private static JsonObject couponDetails(JsonObject coupon, double value) {
        JsonObject details = new JsonObject();
        for (String key : new String[]{"couponCode", "discountTitle", "discountDescription", "discountType", "sealingValue", "minOrderValue"}) {
            details.add(key, coupon.get(key));
        }
        details.addProperty("value", value);
        return details;
    }

    private static String nextOrderNo(Store store) {
        long last = 6000;
        for (JsonElement element : store.list("orders")) {
            String orderNo = text(element.getAsJsonObject(), "orderNo");
            if (orderNo.matches("\\d+")) {
                last = Math.max(last, Long.parseLong(orderNo));
            }
        }
        return String.valueOf(last + 1);
    }

    /**
     * Encrypted body of the cart: orderId ("" for a new order), branchCode, deliveryTypeCode,
     * orderList [{productCode, quantity, specialInstruction, selectedSubItemList, extraItem}],
     * couponCode?, isInternal (true for the staff), the delivery type's details (addressId and
     * delivery charge rates; reserveTable; roomNumber, customerName), deliveryDate?, notes,
     * tableScheduleId, customerId? (a staff order linked to a customer). Prices each line from the
     * menu and adds the lines to the order as its next batch; the first batch makes the order.
     * Encrypted {orderNo}.
     */
    private void placeOrder(Call call) {
        Store store = call.store();
        JsonObject user = call.user();
        JsonObject body = call.body();
        boolean internal = flag(text(body, "isInternal"));
        String branchCode = text(body, "branchCode");
        int deliveryTypeCode = (int) number(body, "deliveryTypeCode");
        if (internal && !isStaff(user)) {
            call.fail("Only the branch's staff can take orders");
            return;
        }
        if (find(store.list("branches"), "branchCode", branchCode) == null) {
            call.fail("This branch is not available");
            return;
        }
        JsonObject order = order(store, text(body, "orderId"));
        if (!text(body, "orderId").isEmpty() && (order == null || !text(order, "branchCode").equals(branchCode) || !mayUse(user, order, internal))) {
            call.fail("This order was not found");
            return;
        }
        if (order != null && order.get("status").getAsInt() != NearKartConstant.ORDER_STATUS_OPEN) {
            call.fail("This order is closed for new items");
            return;
        }
        JsonArray orderList = body.has("orderList") ? body.getAsJsonArray("orderList") : new JsonArray();
        if (orderList.size() == 0) {
            call.fail("Your cart is empty");
            return;
        }
        JsonArray lines = new JsonArray();
        double total = order == null ? 0 : itemTotal(order);
        for (JsonElement element : orderList) {
            PricedLine priced = price(store, branchCode, deliveryTypeCode, element.getAsJsonObject());
            if (priced.refusal != null) {
                call.fail(priced.refusal);
                return;
            }
            lines.add(priced.line);
            total += number(priced.line, "quantity") * number(priced.line, "price");
        }
        JsonObject customer = user(store, text(body, "customerId"));
        if (!text(body, "customerId").isEmpty() && (customer == null || !internal)) {
            call.fail("This customer was not found");
            return;
        }
        JsonObject owner = internal ? customer != null ? customer : order == null ? null : user(store, text(order, "userId")) : user;
        JsonObject settings = settings(store, branchCode);
        JsonObject address = null;
        if (deliveryTypeCode == NearKartConstant.DELIVERY_TYPE_HOME) {
            address = find(addresses(store, owner), "addressId", text(body, "addressId"));
            if (address == null) {
                call.fail("Please select a delivery address");
                return;
            }
            if (number(body, "fixedDeliveryCharges") != number(settings, "fixedDeliveryChargeAmount")
                    || number(body, "variableDeliveryCharges") != number(settings, "variableCharge")) {
                call.fail("The delivery charges have changed. Please open the cart again");
                return;
            }
        }
        if (deliveryTypeCode == NearKartConstant.DELIVERY_TYPE_GUEST && text(body, "roomNumber").trim().isEmpty()) {
            call.fail("Please enter the room number");
            return;
        }
        JsonObject coupon = null;
        if (body.has("couponCode")) {
            JsonObject stored = coupon(store, branchCode, text(body, "couponCode"));
            if (stored == null) {
                call.fail("This coupon is not valid");
                return;
            }
            if (total < number(stored, "minOrderValue")) {
                call.fail("This coupon needs an order of at least " + money(number(stored, "minOrderValue")));
                return;
            }
            coupon = order != null && order.has("coupon") && text(order.getAsJsonObject("coupon"), "couponCode").equals(text(stored, "couponCode"))
                    ? order.getAsJsonObject("coupon") : couponDetails(stored, number(stored, "value"));
        }

        boolean newOrder = order == null;
        if (newOrder) {
            order = new JsonObject();
            order.addProperty("orderNo", nextOrderNo(store));
            // A walk-in order of the staff has no customer ("") until one is linked.
            order.addProperty("userId", owner == null ? "" : owner.get("userId").getAsString());
            if (internal) {
                order.add("staffId", user.get("userId"));
            }
            order.addProperty("deviceId", "");
            order.addProperty("branchCode", branchCode);
            order.addProperty("status", NearKartConstant.ORDER_STATUS_OPEN);
            order.addProperty("orderDateTime", LocalDateTime.now().format(SERVER_TIME));
            order.addProperty("earnedLoyaltyPoints", "");
            order.addProperty("isFeedback", 0);
            order.addProperty("invoice", "");
            order.addProperty("discount", 0);
            order.addProperty("loyaltyAmount", 0);
            order.add("batches", new JsonArray());
            order.add("items", new JsonArray());
            int children = (int) number(settings, "beneficiariesPerOrder");
            order.addProperty("beneficiaryCount", owner == null ? 0 : children);
            if (owner != null && children > 0) {
                JsonObject charityOrder = new JsonObject();
                charityOrder.add("orderNo", order.get("orderNo"));
                charityOrder.add("userId", owner.get("userId"));
                charityOrder.addProperty("beneficiaryCount", children);
                charityOrder.add("beneficiaryIds", new JsonArray());
                store.list("charityOrders").add(charityOrder);
            }
            store.list("orders").add(order);
        } else if (customer != null) {
            order.add("userId", customer.get("userId"));
        }
        order.addProperty("serviceMasterId", (int) number(body, "serviceMasterId"));
        order.addProperty("deliveryTypeCode", deliveryTypeCode);
        if (deliveryTypeCode == NearKartConstant.DELIVERY_TYPE_TABLE && text(order, "tableNo").isEmpty()) {
            order.addProperty("tableNo", text(body, "reserveTable"));
        } else if (deliveryTypeCode == NearKartConstant.DELIVERY_TYPE_HOME) {
            double[] branchLocation = branchLocation(store, branchCode);
            double kilometres = kilometres(distanceText(metres(branchLocation[0], branchLocation[1], number(address, "lat"), number(address, "long"))));
            order.add("addressId", address.get("addressId"));
            order.addProperty("deliveryDistance", kilometres);
            order.addProperty("deliveryCharge", number(settings, "isFixedDeliveryCharge") * number(settings, "fixedDeliveryChargeAmount")
                    + number(settings, "isVariableCharge") * number(settings, "variableCharge") * kilometres);
        } else if (deliveryTypeCode == NearKartConstant.DELIVERY_TYPE_GUEST && text(order, "roomNumber").isEmpty()) {
            order.addProperty("roomNumber", text(body, "roomNumber").trim());
            order.addProperty("customerName", text(body, "customerName").trim());
        }
        for (String key : new String[]{"notes", "deliveryDate", "startTime"}) {
            if (body.has(key)) {
                order.addProperty(key, text(body, key));
            }
        }
        if (number(body, "tableScheduleId") > 0) {
            order.addProperty("tableScheduleId", text(body, "tableScheduleId"));
        }
        if (coupon != null) {
            order.add("coupon", coupon);
        } else {
            order.remove("coupon");
        }
        JsonArray batchList = batchEntries(order);
        String batchNo = String.valueOf(batchList.size() + 1);
        JsonObject batch = new JsonObject();
        batch.addProperty("batchNo", batchNo);
        batch.addProperty("specialInstruction", text(body, "specialInstruction"));
        batch.addProperty("orderedDateTime", LocalDateTime.now().format(SERVER_TIME));
        batchList.add(batch);
        JsonArray items = order.getAsJsonArray("items");
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject stored = new JsonObject();
            stored.addProperty("itemId", order.get("orderNo").getAsString() + "-" + (items.size() + 1));
            stored.addProperty("batchNo", batchNo);
            for (String key : line.keySet()) {
                stored.add(key, line.get(key));
            }
            items.add(stored);
        }
        JsonObject data = new JsonObject();
        data.add("orderNo", order.get("orderNo"));
        call.okEncrypted(newOrder ? "Your order " + order.get("orderNo").getAsString() + " has been placed"
                : "Batch " + batchNo + " has been added to your order", data);
    }

    // ---- Staff: an ordered line cancelled in part, made ready or delivered ----

    /**
     * Encrypted body {branchCode, orderNo, batchNo, productCode, itemId? (else the batch's line of
     * that product), status? (absent or 0: quantity (negative) is cancelled; 4 Ready, 6 Delivered),
     * quantity, serviceMasterId?}: the branch's staff take back part of a line of an open order, no
     * more than is left of it, kept as a line of that batch with the same itemId and the negative
     * quantity; or move the line on (Pending to Ready or Delivered, Ready to Delivered) while the
     * order is open or checked out. Encrypted {orderItem: {status, itemStatus, quantity (what is left)}}.
     */
    private void cancelItems(Call call) {
        Store store = call.store();
        JsonObject body = call.body();
        if (!isStaff(call.user())) {
            call.fail("Only the branch's staff can cancel items");
            return;
        }
        JsonObject order = order(store, text(body, "orderNo"));
        if (order == null || !text(order, "branchCode").equals(text(body, "branchCode"))) {
            call.fail("This order was not found");
            return;
        }
        int status = (int) number(body, "status");
        int orderStatus = order.get("status").getAsInt();
        if (status == NearKartConstant.DROP_ORDER && orderStatus != NearKartConstant.ORDER_STATUS_OPEN) {
            call.fail("Items can be cancelled only while the order is open");
            return;
        }
        JsonObject first = null;
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject line = element.getAsJsonObject();
            if (first == null && batchNo(line).equals(text(body, "batchNo")) && (text(body, "itemId").isEmpty()
                    ? text(line, "productCode").equals(text(body, "productCode")) : text(line, "itemId").equals(text(body, "itemId")))) {
                first = line;
            }
        }
        if (first == null || !text(first, "productCode").equals(text(body, "productCode"))) {
            call.fail("This item is not in batch " + text(body, "batchNo"));
            return;
        }
        double left = OperationsApi.left(order, first);
        double quantity = number(body, "quantity");
        String name = text(first, "displayName");
        String message;
        if (status == NearKartConstant.DROP_ORDER) {
            if (quantity >= 0 || -quantity > left + 1e-9) {
                call.fail("You can cancel at most " + quantity(left) + " " + name);
                return;
            }
            JsonObject cancellation = first.deepCopy();
            cancellation.addProperty("quantity", quantity(quantity));
            cancellation.addProperty("specialInstruction", "");
            order.getAsJsonArray("items").add(cancellation);
            left += quantity;
            message = quantity(-quantity) + " " + name + " cancelled";
        } else {
            int from = OperationsApi.itemStatus(first);
            boolean allowed = (status == NearKartConstant.ORDER_READY || status == NearKartConstant.ORDER_DELIVERED) && left > 0
                    && (from == NearKartConstant.ORDER_PENDING || from == NearKartConstant.ORDER_READY && status == NearKartConstant.ORDER_DELIVERED)
                    && (orderStatus == NearKartConstant.ORDER_STATUS_OPEN || orderStatus == NearKartConstant.ORDER_STATUS_CHECKOUT);
            if (!allowed) {
                call.fail(name + " of order " + text(order, "orderNo") + " is " + OperationsApi.ITEM_STATUS[from].toLowerCase(Locale.ENGLISH)
                        + (orderStatus == NearKartConstant.ORDER_STATUS_OPEN || orderStatus == NearKartConstant.ORDER_STATUS_CHECKOUT ? ""
                        : " and the order is " + OperationsApi.ORDER_STATUS[orderStatus].toLowerCase(Locale.ENGLISH)));
                return;
            }
            first.addProperty("status", status);
            message = name + " of order " + text(order, "orderNo") + " is " + OperationsApi.ITEM_STATUS[status].toLowerCase(Locale.ENGLISH);
        }
        JsonObject orderItem = new JsonObject();
        orderItem.addProperty("status", OperationsApi.itemStatus(first));
        orderItem.addProperty("itemStatus", OperationsApi.ITEM_STATUS[OperationsApi.itemStatus(first)]);
        orderItem.addProperty("quantity", quantity(left));
        JsonObject data = new JsonObject();
        data.add("orderItem", orderItem);
        call.okEncrypted(message, data);
    }

    // ---- Coupons ----

    /**
     * Query branchCode, isInternal: the branch's coupons (plain data {branchCouponList}); the
     * value of those marked internalUserEditable may be changed by the staff.
     */
    private void couponList(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement element : call.store().list("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (text(coupon, "branchCode").equals(call.query("branchCode"))) {
                JsonObject view = coupon.deepCopy();
                view.remove("branchCode");
                list.add(view);
            }
        }
        JsonObject data = new JsonObject();
        data.add("branchCouponList", list);
        call.ok(data);
    }

    /**
     * Plain body {branchCode, couponCode, totalAmount (items of the order and the cart), orderNo?,
     * isInternal, value (0 for a typed code; the staff's own value for an editable coupon)}: the
     * coupon when the amount reaches its minimum; an open order keeps it. Plain data
     * {discountDetails}.
     */
    private void applyCoupon(Call call) {
        Store store = call.store();
        JsonObject body = call.body();
        JsonObject user = optionalUser(call);
        JsonObject coupon = coupon(store, text(body, "branchCode"), text(body, "couponCode"));
        if (coupon == null) {
            call.fail("This coupon is not valid");
            return;
        }
        if (number(body, "totalAmount") < number(coupon, "minOrderValue")) {
            call.fail("This coupon needs an order of at least " + money(number(coupon, "minOrderValue")));
            return;
        }
        boolean internal = flag(text(body, "isInternal"));
        double value = number(coupon, "value");
        if (number(body, "value") > 0 && number(coupon, "internalUserEditable") == 1 && internal && isStaff(user)) {
            value = number(body, "value");
        }
        JsonObject details = couponDetails(coupon, value);
        JsonObject order = order(store, text(body, "orderNo"));
        if (order != null && order.get("status").getAsInt() == NearKartConstant.ORDER_STATUS_OPEN && mayUse(user, order, internal)) {
            order.add("coupon", details);
        }
        JsonObject data = new JsonObject();
        data.add("discountDetails", details);
        call.ok("Coupon " + text(coupon, "couponCode") + " applied", data);
    }

    // ---- Payment ----

    /**
     * Query branchCode, orderNo, isInternal (true/false): the branch's payment types for the open
     * order; charging a room is offered only for an order with a room number. Encrypted
     * {paymentTypes}.
     */
    private void paymentTypes(Call call) {
        Store store = call.store();
        JsonObject order = order(store, call.query("orderNo"));
        if (order == null || !text(order, "branchCode").equals(call.query("branchCode")) || !mayUse(call.user(), order, flag(call.query("isInternal")))) {
            call.fail("This order was not found");
            return;
        }
        if (order.get("status").getAsInt() != NearKartConstant.ORDER_STATUS_OPEN) {
            call.fail("This order is already checked out");
            return;
        }
        JsonObject settings = settings(store, call.query("branchCode"));
        JsonArray types = new JsonArray();
        for (JsonElement element : settings.has("paymentTypes") ? settings.getAsJsonArray("paymentTypes") : new JsonArray()) {
            if (element.getAsJsonObject().get("paymentTypeCode").getAsInt() != NearKartConstant.PAYMENT_TYPE_GUEST
                    || !text(order, "roomNumber").isEmpty()) {
                types.add(element);
            }
        }
        JsonObject data = new JsonObject();
        data.add("paymentTypes", types);
        call.okEncrypted(data);
    }

    /**
     * A checkout checked against the order, to be recorded once paid.
     */
    static final class Checkout {
        String refusal;
        private JsonObject order;
        private JsonObject owner;
        private int paymentType;
        private double discount;
        private double loyalty;
        private double payable;

        /**
         * The order is checked out: its discount, loyalty redeemed, payment and amount are kept;
         * the customer's loyalty balance loses what was redeemed and earns the branch's share of
         * the amount paid.
         */
        void settle(Call call) {
            double earned = Math.floor(payable * number(settings(call.store(), text(order, "branchCode")), "loyaltyEarnPercent")) / 100;
            order.addProperty("status", NearKartConstant.ORDER_STATUS_CHECKOUT);
            order.addProperty("discount", discount);
            order.addProperty("loyaltyAmount", loyalty);
            order.addProperty("paymentType", paymentType);
            order.addProperty("signCdnPath", text(call.body(), "signCdnPath"));
            order.addProperty("paidAmount", money(payable));
            order.addProperty("checkoutDateTime", LocalDateTime.now().format(SERVER_TIME));
            if (owner != null) {
                order.addProperty("earnedLoyaltyPoints", money(earned));
                owner.addProperty("userLoyaltyAmount", money(number(owner, "userLoyaltyAmount") - loyalty + earned));
            }
        }
    }

    /**
     * Checks the encrypted checkout body {orderNo, branchCode, discount, isInternal, and either
     * loyaltyAmount (the cart's checkout of an order with nothing left to pay) or paymentType,
     * amount, applyUserLoyalty, signCdnPath} against the order: open, the caller's (or the staff's),
     * a discount only from the staff of a branch that allows it, loyalty within the balance, the
     * amount what the order comes to, a payment type the branch takes (a room charge signed for).
     * Null when the order is not one of the stored orders.
     */
    static Checkout checkout(Call call) {
        Store store = call.store();
        JsonObject body = call.body();
        JsonObject user = call.user();
        JsonObject order = order(store, text(body, "orderNo"));
        if (order == null) {
            return null;
        }
        boolean internal = flag(text(body, "isInternal"));
        JsonObject settings = settings(store, text(order, "branchCode"));
        Checkout checkout = new Checkout();
        checkout.order = order;
        checkout.owner = user(store, text(order, "userId"));
        checkout.paymentType = (int) number(body, "paymentType");
        checkout.discount = number(body, "discount");
        double balance = checkout.owner == null ? 0 : number(checkout.owner, "userLoyaltyAmount");
        if (!text(order, "branchCode").equals(text(body, "branchCode")) || !mayUse(user, order, internal)) {
            checkout.refusal = "This order was not found";
        } else if (order.get("status").getAsInt() != NearKartConstant.ORDER_STATUS_OPEN) {
            checkout.refusal = "This order is already checked out";
        } else if (checkout.discount < 0 || checkout.discount > 0 && !(internal && number(settings, "enableDiscount") == 1)) {
            checkout.refusal = "A discount can be given only by the branch's staff";
        } else if (checkout.paymentType != 0 && find(settings.has("paymentTypes") ? settings.getAsJsonArray("paymentTypes") : new JsonArray(),
                "paymentTypeCode", String.valueOf(checkout.paymentType)) == null) {
            checkout.refusal = "This payment type is not taken here";
        }
        if (checkout.refusal != null) {
            return checkout;
        }
        double full = payable(store, order, checkout.discount, 0);
        if (body.has("loyaltyAmount")) {
            checkout.loyalty = number(body, "loyaltyAmount");
        } else if (number(body, "applyUserLoyalty") == 1) {
            checkout.loyalty = full - number(body, "amount");
        }
        checkout.payable = payable(store, order, checkout.discount, checkout.loyalty);
        if (checkout.loyalty < -CENT || checkout.loyalty > balance + CENT || checkout.loyalty > CENT && number(settings, "enableLoyalty") != 1) {
            checkout.refusal = "Your loyalty balance does not cover this";
        } else if (checkout.paymentType == 0 && checkout.payable > 0.01 && body.has("amount")) {
            checkout.refusal = "Please choose a payment type";
        } else if (body.has("amount") ? Math.abs(number(body, "amount") - checkout.payable) > 0.01 : checkout.payable > 0.01) {
            checkout.refusal = "The amount to pay has changed. Please check the order again";
        } else if (checkout.paymentType == NearKartConstant.PAYMENT_TYPE_GUEST
                && (text(order, "roomNumber").isEmpty() || text(body, "signCdnPath").isEmpty())) {
            checkout.refusal = "Please sign for the room charge";
        }
        checkout.loyalty = Math.max(checkout.loyalty, 0);
        return checkout;
    }

    /**
     * The checkout of every payment type but the wallet's (see checkout): the order is checked
     * out. Encrypted {beneficiaryCount (children the order feeds), userCurrency, userLoyaltyAmount}
     * of the caller.
     */
    static void payCheckout(Call call) {
        Checkout checkout = checkout(call);
        if (checkout == null || checkout.refusal != null) {
            call.fail(checkout == null ? "This order was not found" : checkout.refusal);
            return;
        }
        checkout.settle(call);
        JsonObject order = checkout.order;
        String currency = text(find(call.store().list("branches"), "branchCode", text(order, "branchCode")), "currencyTitle");
        String message = "Order " + text(order, "orderNo") + " is checked out";
        if (checkout.paymentType == NearKartConstant.PAYMENT_TYPE_GUEST) {
            message += ": " + currency + " " + money(checkout.payable) + " is charged to room " + text(order, "roomNumber");
        } else if (checkout.payable > 0) {
            JsonObject type = find(settings(call.store(), text(order, "branchCode")).getAsJsonArray("paymentTypes"), "paymentTypeCode",
                    String.valueOf(checkout.paymentType));
            message += ": " + text(type, "paymentTypeTitle") + ", " + currency + " " + money(checkout.payable);
        }
        JsonObject user = call.user();
        JsonObject data = new JsonObject();
        data.addProperty("beneficiaryCount", (int) number(order, "beneficiaryCount"));
        data.add("userCurrency", user.get("userCurrency"));
        data.add("userLoyaltyAmount", user.get("userLoyaltyAmount"));
        call.okEncrypted(message, data);
    }
}
