// Stand-in for the app's backend (which can't be had): the business manager's side (area A9): the
// branches a user manages, a branch's service tiles, its open/closed configuration, and payments asked
// of a customer by the branch or made to it directly; the bill of an order as its receipt shows it.
// Data: "branchManagement" (per branch: managerIds, enableDirectPaymentFlag, enableInternalDiscount,
// the saved message choice, templateCode and visibleFlag, and the receipt's emailId, website, btmLine1
// and btmLine2), "smTemplates" (the open (openStatus 1) and closed (0) messages), "paymentRequests"
// (isInternal 1: asked of userId by a manager, who is told by a payment-request notification (type 1)
// in "notifications"; 0: a payment the user makes to the branch); the shared "branches" (openStatus),
// "companies", "branchServices", "branchDeliveryTypes", "branchCheckout" (taxes), "products", "orders"
// and "users".
package com.dradavel.nearkart.server;

import com.dradavel.nearkart.utils.NearKartConstant;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class ManagerApi implements Api {

    private static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private static final DateTimeFormatter BILL_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter BILL_TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    @Override
    public void register(Routes routes) {
        routes.on("nk/serviceManagerBranches", this::branches);
        routes.on("nk/serviceManagerBranchView", this::branchView);
        routes.on("nk/smConfig", this::config);
        routes.on("nk/savesmConfig", this::saveConfig);
        routes.on("nk/requestDirectPayment", this::requestPayment);
    }

    /**
     * The branch's management entry when the signed-in user manages it, else null.
     */
    private static JsonObject managed(Call call, String branchCode) {
        JsonObject management = SearchApi.find(call.store(), "branchManagement", "branchCode", branchCode);
        return management.has("managerIds") && management.getAsJsonArray("managerIds").contains(call.user().get("userId"))
                ? management : null;
    }

    /**
     * The delivery types the branch offers (over all its services), each code once.
     */
    private static JsonArray branchDeliveryTypes(Store store, String branchCode) {
        JsonArray deliveryTypes = new JsonArray();
        JsonArray codes = new JsonArray();
        for (JsonElement element : store.list("branchDeliveryTypes")) {
            JsonObject deliveryType = element.getAsJsonObject();
            if (SearchApi.text(deliveryType, "branchCode").equals(branchCode) && !codes.contains(deliveryType.get("deliveryTypeCode"))) {
                codes.add(deliveryType.get("deliveryTypeCode"));
                JsonObject reply = deliveryType.deepCopy();
                reply.remove("branchCode");
                reply.remove("serviceMasterId");
                deliveryTypes.add(reply);
            }
        }
        return deliveryTypes;
    }

    /**
     * Encrypted {branchList}: the branches the signed-in user manages, with their flags and delivery
     * types; an empty list for a user who manages none.
     */
    private void branches(Call call) {
        Store store = call.store();
        JsonArray branchList = new JsonArray();
        for (JsonElement element : store.list("branches")) {
            JsonObject branch = element.getAsJsonObject();
            String branchCode = SearchApi.text(branch, "branchCode");
            JsonObject management = managed(call, branchCode);
            if (management == null) {
                continue;
            }
            JsonObject company = SearchApi.find(store, "companies", "companyCode", SearchApi.text(branch, "companyCode"));
            JsonObject row = new JsonObject();
            row.addProperty("branchCode", branchCode);
            row.addProperty("branchName", SearchApi.branchTitle(branch));
            row.addProperty("companyName", SearchApi.text(branch, "companyName"));
            row.addProperty("companyLogo", SearchApi.text(company, "companyLogo"));
            row.add("enableDirectPaymentFlag", management.get("enableDirectPaymentFlag"));
            row.add("enableInternalDiscount", management.get("enableInternalDiscount"));
            row.add("deliveryTypes", branchDeliveryTypes(store, branchCode));
            branchList.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("branchList", branchList);
        call.okEncrypted(data);
    }

    private static JsonObject tile(String name, String image, String colour, int serviceMasterId, JsonObject service) {
        JsonObject tile = new JsonObject();
        tile.addProperty("serviceTypeName", name);
        tile.addProperty("serviceTypeImage", image);
        tile.addProperty("serviceTypeColorCode", colour);
        tile.addProperty("serviceMasterId", serviceMasterId);
        tile.addProperty("defaultSlot", SearchApi.number(service, "defaultSlot"));
        tile.addProperty("menuType", SearchApi.number(service, "menuType"));
        tile.addProperty("isMenuReservationFlag", SearchApi.number(service, "isMenuReservationFlag"));
        return tile;
    }

    private static void addGroup(JsonArray groups, int internalViewType, String title, JsonArray tiles) {
        if (tiles.size() > 0) {
            JsonObject group = new JsonObject();
            group.addProperty("internalViewType", internalViewType);
            group.addProperty("title", title);
            group.addProperty("tileViewType", 3);
            group.add("viewList", tiles);
            groups.add(group);
        }
    }

    /**
     * Query branchCode: the branch's staff tiles, grouped: its menu services (taking an order, their
     * orders, their kitchen's items), its table services (bookings) and, where the branch takes direct
     * payments, asking a customer for a payment. Encrypted {tileViewType, internalBranchView}.
     */
    private void branchView(Call call) {
        String branchCode = call.query("branchCode");
        JsonObject management = managed(call, branchCode);
        if (management == null) {
            call.fail("You do not manage this branch");
            return;
        }
        JsonArray menus = new JsonArray();
        JsonArray tables = new JsonArray();
        for (JsonObject service : SearchApi.services(call.store(), branchCode)) {
            JsonObject tile = tile(SearchApi.text(service, "serviceTypeName"), SearchApi.text(service, "serviceTypeImage"),
                    SearchApi.text(service, "serviceTypeColorCode"), SearchApi.number(service, "serviceMasterId"), service);
            if (SearchApi.number(service, "menuType") == 1) {
                menus.add(tile);
            }
            if (SearchApi.number(service, "serviceTypeCode") == NearKartConstant.SERVICE_TYPE_CODE_RESERVATION) {
                tables.add(tile);
            }
        }
        JsonArray payments = new JsonArray();
        if (SearchApi.number(management, "enableDirectPaymentFlag") == 1) {
            payments.add(tile("Request payment", "services/payment.png", "#2E7D32", 0, new JsonObject()));
        }
        JsonArray groups = new JsonArray();
        addGroup(groups, NearKartConstant.SM_BRANCH_VIEW_MENU, "Take an order", menus);
        addGroup(groups, NearKartConstant.SM_BRANCH_VIEW_ORDERS, "Orders", menus);
        addGroup(groups, NearKartConstant.SM_BRANCH_VIEW_BOOKINGS, "Bookings", tables);
        addGroup(groups, NearKartConstant.SM_BRANCH_VIEW_DELIVERIES, "Kitchen", menus);
        addGroup(groups, NearKartConstant.SM_BRANCH_VIEW_PAYMENT, "Payments", payments);
        JsonObject data = new JsonObject();
        data.addProperty("tileViewType", 3);
        data.add("internalBranchView", groups);
        call.okEncrypted(data);
    }

    private static JsonArray templates(Store store, int openStatus) {
        JsonArray templates = new JsonArray();
        for (JsonElement element : store.list("smTemplates")) {
            JsonObject template = element.getAsJsonObject();
            if (SearchApi.number(template, "openStatus") == openStatus) {
                JsonObject reply = new JsonObject();
                reply.add("templateCode", template.get("templateCode"));
                reply.add("displayMessage", template.get("displayMessage"));
                templates.add(reply);
            }
        }
        return templates;
    }

    /**
     * Query branchCode: encrypted {openTemplateList, closeTemplateList, deliveryTypes, configDetails
     * {templateCode, openStatus, visibleFlag}}, the branch's saved state.
     */
    private void config(Call call) {
        String branchCode = call.query("branchCode");
        JsonObject management = managed(call, branchCode);
        if (management == null) {
            call.fail("You do not manage this branch");
            return;
        }
        JsonObject branch = SearchApi.find(call.store(), "branches", "branchCode", branchCode);
        JsonObject configDetails = new JsonObject();
        configDetails.addProperty("templateCode", SearchApi.number(management, "templateCode"));
        configDetails.addProperty("openStatus", SearchApi.number(branch, "openStatus") == 1 ? 1 : 0);
        configDetails.addProperty("visibleFlag", SearchApi.number(management, "visibleFlag"));
        JsonObject data = new JsonObject();
        data.add("openTemplateList", templates(call.store(), 1));
        data.add("closeTemplateList", templates(call.store(), 0));
        data.add("deliveryTypes", branchDeliveryTypes(call.store(), branchCode));
        data.add("configDetails", configDetails);
        call.okEncrypted(data);
    }

    /**
     * Encrypted {branchCode, openStatus, visibleFlag, templateCode, deliveryTypes [{deliveryTypeCode,
     * isEnable}]}: opens or closes the branch for its customers, keeps the message choice (a shown
     * message must be one of the state's templates) and switches its delivery types on or off.
     */
    private void saveConfig(Call call) {
        JsonObject body = call.body();
        String branchCode = call.text("branchCode");
        JsonObject management = managed(call, branchCode);
        if (management == null) {
            call.fail("You do not manage this branch");
            return;
        }
        int openStatus = body.get("openStatus").getAsInt() == 1 ? 1 : 0;
        int visibleFlag = body.get("visibleFlag").getAsInt() == 1 ? 1 : 0;
        JsonObject template = SearchApi.find(call.store(), "smTemplates", "templateCode", call.text("templateCode"));
        if (visibleFlag == 1 && (template.size() == 0 || SearchApi.number(template, "openStatus") != openStatus)) {
            call.fail("Choose a message for the branch's state");
            return;
        }
        SearchApi.find(call.store(), "branches", "branchCode", branchCode).addProperty("openStatus", openStatus);
        management.addProperty("visibleFlag", visibleFlag);
        management.addProperty("templateCode", body.get("templateCode").getAsInt());
        for (JsonElement sent : body.getAsJsonArray("deliveryTypes")) {
            JsonObject choice = sent.getAsJsonObject();
            for (JsonElement element : call.store().list("branchDeliveryTypes")) {
                JsonObject deliveryType = element.getAsJsonObject();
                if (SearchApi.text(deliveryType, "branchCode").equals(branchCode)
                        && deliveryType.get("deliveryTypeCode").equals(choice.get("deliveryTypeCode"))) {
                    deliveryType.addProperty("isEnable", choice.get("isEnable").getAsInt() == 1 ? 1 : 0);
                }
            }
        }
        call.ok("Configuration saved", null);
    }

    /**
     * Encrypted {branchCode, serviceMasterId, referenceNumber, purposeOfPayment, amount, isInternal,
     * customerId (isInternal 1)}. isInternal 1: a manager of the branch asks the customer for the
     * amount; the customer gets a payment-request notification. isInternal 0: the signed-in user pays
     * the branch. Only branches that take direct payments; encrypted {details {orderNo, amount}}, the payment to settle from the wallet.
     */
    private void requestPayment(Call call) {
        Store store = call.store();
        JsonObject user = call.user();
        String branchCode = call.text("branchCode");
        JsonObject branch = SearchApi.find(store, "branches", "branchCode", branchCode);
        boolean internal = "1".equals(call.text("isInternal"));
        double amount;
        try {
            amount = Double.parseDouble(call.text("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        JsonObject customer = internal ? SearchApi.find(store, "users", "userId", call.text("customerId")) : user;
        JsonObject management = SearchApi.find(store, "branchManagement", "branchCode", branchCode);
        if (branch.size() == 0 || SearchApi.number(management, "enableDirectPaymentFlag") != 1) {
            call.fail("This branch does not take payments here");
            return;
        }
        if (internal && managed(call, branchCode) == null) {
            call.fail("You do not manage this branch");
            return;
        }
        if (customer.size() == 0) {
            call.fail("No such customer");
            return;
        }
        if (!(amount > 0)) {
            call.fail("Enter an amount above zero");
            return;
        }
        JsonArray requests = store.list("paymentRequests");
        String time = LocalDateTime.now().format(SERVER_TIME);
        JsonObject request = new JsonObject();
        request.addProperty("orderNo", "NKP" + (1001 + requests.size()));
        request.addProperty("branchCode", branchCode);
        request.addProperty("serviceMasterId", call.body().has("serviceMasterId") ? call.body().get("serviceMasterId").getAsInt() : 0);
        request.add("userId", customer.get("userId"));
        if (internal) {
            request.add("requestedBy", user.get("userId"));
        }
        request.addProperty("isInternal", internal ? 1 : 0);
        request.addProperty("referenceNumber", call.text("referenceNumber"));
        request.addProperty("purposeOfPayment", call.text("purposeOfPayment"));
        request.addProperty("amount", amount);
        request.addProperty("time", time);
        requests.add(request);
        if (!internal) {
            JsonObject details = new JsonObject();
            details.add("orderNo", request.get("orderNo"));
            details.addProperty("amount", amount);
            JsonObject data = new JsonObject();
            data.add("details", details);
            call.okEncrypted(data);
            return;
        }
        JsonArray notifications = store.list("notifications");
        int notifyId = 0;
        for (JsonElement element : notifications) {
            notifyId = Math.max(notifyId, element.getAsJsonObject().get("notifyId").getAsInt());
        }
        JsonObject notification = new JsonObject();
        notification.addProperty("notifyId", notifyId + 1);
        notification.add("userId", customer.get("userId"));
        notification.addProperty("notificationType", 1);
        notification.addProperty("title", SearchApi.text(branch, "companyName"));
        notification.addProperty("description", "");
        notification.addProperty("image", SearchApi.text(branch, "branchLogo"));
        notification.addProperty("time", time);
        notification.addProperty("isRead", 0);
        notification.addProperty("branchCode", branchCode);
        notification.add("orderNo", request.get("orderNo"));
        notification.addProperty("amount", amount);
        notification.add("currencyTitle", branch.get("currencyTitle"));
        notification.add("referenceNumber", request.get("referenceNumber"));
        notification.add("purposeOfPayment", request.get("purposeOfPayment"));
        notifications.add(notification);
        call.ok("Payment request sent to " + SearchApi.text(customer, "displayName"), null);
    }

    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /**
     * The bill of an order (ServiceOrderActivity prints it): the branch's name, address and receipt
     * lines, the order's lines (a cancelled part taken off its line, a line cancelled whole left out),
     * the amount after coupon and discount as subTotal, each of the branch's taxes on it, the delivery
     * charge of a home delivery and the total less the loyalty redeemed.
     */
    static JsonObject invoice(Store store, JsonObject order) {
        String branchCode = SearchApi.text(order, "branchCode");
        JsonObject branch = SearchApi.find(store, "branches", "branchCode", branchCode);
        JsonObject management = SearchApi.find(store, "branchManagement", "branchCode", branchCode);
        LocalDateTime ordered = LocalDateTime.parse(SearchApi.text(order, "orderDateTime"), SERVER_TIME);
        JsonObject invoice = new JsonObject();
        invoice.addProperty("companyName", SearchApi.text(branch, "companyName"));
        invoice.addProperty("branchName", SearchApi.branchTitle(branch));
        invoice.addProperty("addressLine1", SearchApi.text(branch, "addressLine1"));
        invoice.addProperty("branchLogo", SearchApi.text(branch, "branchLogo"));
        invoice.addProperty("billNumber", SearchApi.text(order, "orderNo"));
        invoice.addProperty("billDate", ordered.format(BILL_DATE));
        invoice.addProperty("billTime", ordered.format(BILL_TIME));
        invoice.addProperty("tableNo", SearchApi.text(order, "tableNo"));
        for (String key : new String[]{"emailId", "website", "btmLine1", "btmLine2"}) {
            invoice.addProperty(key, SearchApi.text(management, key));
        }
        Map<String, JsonObject> lines = new LinkedHashMap<>();
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject item = lines.get(SearchApi.text(line, "itemId"));
            if (item == null) {
                JsonObject product = SearchApi.find(store, "products", "productCode", SearchApi.text(line, "productCode"));
                item = new JsonObject();
                item.addProperty("itemName", SearchApi.text(line, "displayName"));
                item.addProperty("shortName", SearchApi.text(product, "shortName"));
                item.addProperty("quantity", 0);
                item.addProperty("rate", Double.parseDouble(SearchApi.text(line, "price")));
                lines.put(SearchApi.text(line, "itemId"), item);
            }
            item.addProperty("quantity", item.get("quantity").getAsDouble() + Double.parseDouble(SearchApi.text(line, "quantity")));
        }
        JsonArray itemList = new JsonArray();
        for (JsonObject item : lines.values()) {
            double quantity = item.get("quantity").getAsDouble();
            if (quantity > 0) {
                item.addProperty("quantity", quantity == Math.rint(quantity) ? (Number) (int) quantity : quantity);
                item.addProperty("price", cents(quantity * item.get("rate").getAsDouble()));
                itemList.add(item);
            }
        }
        double itemTotal = OrderApi.itemTotal(order);
        double discount = order.has("discount") ? order.get("discount").getAsDouble() : 0;
        double base = itemTotal - OrderApi.couponValue(order.getAsJsonObject("coupon"), itemTotal) - discount;
        JsonObject settings = SearchApi.find(store, "branchCheckout", "branchCode", branchCode);
        JsonArray taxList = new JsonArray();
        double totalTax = 0;
        for (JsonElement element : settings.has("taxCodes") ? settings.getAsJsonArray("taxCodes") : new JsonArray()) {
            JsonObject tax = new JsonObject();
            tax.add("taxCode", element.getAsJsonObject().get("taxCode"));
            tax.addProperty("amount", cents(base * element.getAsJsonObject().get("percentage").getAsDouble() / 100));
            totalTax += tax.get("amount").getAsDouble();
            taxList.add(tax);
        }
        invoice.add("itemList", itemList);
        invoice.add("taxList", taxList);
        invoice.addProperty("subTotal", cents(base));
        invoice.addProperty("totalTax", cents(totalTax));
        invoice.addProperty("deliveryCharges", SearchApi.number(order, "deliveryTypeCode") == NearKartConstant.DELIVERY_TYPE_HOME
                ? cents(order.get("deliveryCharge").getAsDouble()) : 0);
        invoice.addProperty("totalAmount", cents(OrderApi.payable(store, order, discount,
                order.has("loyaltyAmount") ? order.get("loyaltyAmount").getAsDouble() : 0)));
        return invoice;
    }
}
