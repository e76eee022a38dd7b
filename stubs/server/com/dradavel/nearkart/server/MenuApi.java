// Stand-in for the app's backend (which can't be had): a branch's menu (groups, products, sub-items,
// extras, nutrition facts) and the staff's out-of-stock marks; cancelling a table appointment is BookingApi's.
// Data: "menus" (a branch's menu notice and, where the branch has no profile, its menu flags),
// "productGroups", "products", "productTypes", "extraItems" (data/a2-menu.json); the branches of
// data/seed.json and their "branchProfiles" (menu flags); "outOfStockItems" (kept per branch, product and
// day) and "orders". Products without a productGroupsId are on no menu.
package com.dradavel.nearkart.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Locale;

public final class MenuApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.on("nk/productList", this::productList);
        routes.on("nk/productDetails", this::productDetails);
        routes.on("nk/extraItemMaster", this::extraItems);
        routes.on("nk/calorieDetails", this::calorieDetails);
        routes.on("nk/saveOutOfStockItems", this::saveOutOfStock);
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.has(key) && entry.get(key).getAsString().equals(value)) {
                return entry;
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key, String fallback) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }

    /**
     * True when the entry is offered for that code of its list (deliveryTypeCodes,
     * serviceMasterIds): code 0 (none chosen) and an entry without the list match everything.
     */
    private static boolean offered(JsonObject entry, String listName, int code) {
        if (code == 0 || !entry.has(listName)) {
            return true;
        }
        for (JsonElement each : entry.getAsJsonArray(listName)) {
            if (each.getAsInt() == code) {
                return true;
            }
        }
        return false;
    }

    private static boolean outOfStock(Store store, String branchCode, String productCode, String date) {
        for (JsonElement element : store.list("outOfStockItems")) {
            JsonObject mark = element.getAsJsonObject();
            if (mark.get("branchCode").getAsString().equals(branchCode) && mark.get("productCode").getAsString().equals(productCode)
                    && mark.get("date").getAsString().equals(date)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Where the branch's menu flags (prices, selection, calories) are kept: its profile, else its menu.
     */
    private static JsonObject menuFlags(Store store, JsonObject branch) {
        String branchCode = branch.get("branchCode").getAsString();
        JsonObject profile = find(store.list("branchProfiles"), "branchCode", branchCode);
        JsonObject menu = find(store.list("menus"), "branchCode", branchCode);
        return profile != null ? profile : menu != null ? menu : new JsonObject();
    }

    /**
     * The branch's company keys and menu flags every menu reply starts with.
     */
    private static JsonObject branchDetails(Store store, JsonObject branch) {
        JsonObject flags = menuFlags(store, branch);
        JsonObject data = new JsonObject();
        data.add("companyCode", branch.get("companyCode"));
        data.add("companyName", branch.get("companyName"));
        data.add("branchCode", branch.get("branchCode"));
        data.add("branchName", branch.has("branchName2") ? branch.get("branchName2") : branch.get("branchName"));
        data.add("branchCurrencyTitle", branch.get("currencyTitle"));
        for (String key : new String[]{"isPriceHidden", "isSelectionHidden", "isShowCalories", "selectionText"}) {
            if (flags.has(key)) {
                data.add(key, flags.get(key));
            }
        }
        return data;
    }

    /**
     * A product as the app reads it: the stored one without the server's own keys, with today's
     * stock and its default sub-items (selectedSubItemList).
     */
    private static JsonObject productView(Store store, JsonObject product) {
        JsonObject view = product.deepCopy();
        for (String key : new String[]{"branchCode", "productGroupsId", "deliveryTypeCodes", "serviceMasterIds", "compositions"}) {
            view.remove(key);
        }
        view.addProperty("outOfStock", outOfStock(store, product.get("branchCode").getAsString(),
                product.get("productCode").getAsString(), LocalDate.now().toString()) ? 1 : 0);
        JsonArray defaults = new JsonArray();
        for (JsonElement groupElement : view.has("subProductGroup") ? view.getAsJsonArray("subProductGroup") : new JsonArray()) {
            JsonObject group = groupElement.getAsJsonObject();
            for (JsonElement subElement : group.getAsJsonArray("subItemList")) {
                JsonObject sub = subElement.getAsJsonObject();
                sub.remove("compositions");
                if (sub.get("defaultValue").getAsInt() == 1) {
                    JsonObject selected = new JsonObject();
                    selected.add("subProductGroupCode", group.get("subProductGroupCode"));
                    selected.add("subProductCode", sub.get("subProductCode"));
                    selected.add("subProductName", sub.get("subProductName"));
                    selected.add("currencyTitle", sub.get("currencyTitle"));
                    selected.add("subProductCalories", sub.get("subProductCalories"));
                    selected.add("calories", sub.get("subProductCalories"));
                    selected.add("price", sub.get("price"));
                    defaults.add(selected);
                }
            }
        }
        view.add("selectedSubItemList", defaults);
        return view;
    }

    /**
     * The open order the menu is for: the staff's order (orderNo), else this device's open order at
     * the branch; null when there is none.
     */
    private static JsonObject openOrder(Store store, String branchCode, String orderNo, String deviceId) {
        for (JsonElement element : store.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            boolean mine = orderNo.isEmpty() ? !deviceId.isEmpty() && deviceId.equals(text(order, "deviceId", ""))
                    : orderNo.equals(order.get("orderNo").getAsString());
            if (mine && order.get("branchCode").getAsString().equals(branchCode) && order.get("status").getAsInt() == 1) {
                return order;
            }
        }
        return null;
    }

    /**
     * Plain body {productCode?, branchCode, deviceId, isInternal, orderNo, deliveryTypeCode,
     * serviceMasterId}: the branch's menu for that delivery type and service (only the searched
     * product when productCode is given), its product-type filters and the open order's totals.
     */
    private void productList(Call call) {
        Store store = call.store();
        JsonObject branch = find(store.list("branches"), "branchCode", call.text("branchCode"));
        if (branch == null) {
            call.fail("This branch is not available");
            return;
        }
        int deliveryTypeCode = call.body().has("deliveryTypeCode") ? call.body().get("deliveryTypeCode").getAsInt() : 0;
        int serviceMasterId = call.body().has("serviceMasterId") ? call.body().get("serviceMasterId").getAsInt() : 0;
        String searchedProduct = call.text("productCode");
        String branchCode = branch.get("branchCode").getAsString();

        JsonObject data = branchDetails(store, branch);
        data.addProperty("isPriceExists", data.has("isPriceHidden") && data.get("isPriceHidden").getAsInt() == 1 ? 0 : 1);
        data.add("openStatus", branch.get("openStatus"));
        JsonObject menu = find(store.list("menus"), "branchCode", branchCode);
        if (menu != null) {
            data.add("displayMessage", menu.get("displayMessage"));
        }
        JsonObject flags = menuFlags(store, branch);
        if (flags.has("enableCaloryDisplayMsg")) {
            JsonObject landingPageDetails = new JsonObject();
            for (String key : new String[]{"caloryDisplaySeconds", "enableCaloryDisplayMsg", "enableCaloryDisplayMsgText"}) {
                landingPageDetails.add(key, flags.get(key));
            }
            data.add("landingPageDetails", landingPageDetails);
        }
        JsonArray groups = new JsonArray();
        JsonArray usedTypes = new JsonArray();
        for (JsonElement groupElement : store.list("productGroups")) {
            JsonObject group = groupElement.getAsJsonObject();
            if (!group.get("branchCode").getAsString().equals(branchCode) || !offered(group, "serviceMasterIds", serviceMasterId)) {
                continue;
            }
            JsonArray products = new JsonArray();
            for (JsonElement productElement : store.list("products")) {
                JsonObject product = productElement.getAsJsonObject();
                if (group.get("productGroupsId").equals(product.get("productGroupsId"))
                        && offered(product, "deliveryTypeCodes", deliveryTypeCode)
                        && (searchedProduct.isEmpty() || searchedProduct.equals(product.get("productCode").getAsString()))) {
                    products.add(productView(store, product));
                    for (JsonElement type : product.getAsJsonArray("prodTypeCode")) {
                        if (!usedTypes.contains(type)) {
                            usedTypes.add(type);
                        }
                    }
                }
            }
            if (products.size() > 0) {
                JsonObject groupView = group.deepCopy();
                groupView.remove("branchCode");
                groupView.remove("serviceMasterIds");
                groupView.add("productList", products);
                groups.add(groupView);
            }
        }
        data.add("productGroups", groups);
        JsonArray filterTypes = new JsonArray();
        for (JsonElement type : store.list("productTypes")) {
            if (usedTypes.contains(type.getAsJsonObject().get("prodTypeCode"))) {
                filterTypes.add(type);
            }
        }
        data.add("filterTypes", filterTypes);
        JsonObject order = openOrder(store, branchCode, call.text("orderNo"), call.text("deviceId"));
        if (order != null) {
            int count = 0;
            double amount = 0;
            for (JsonElement itemElement : order.getAsJsonArray("items")) {
                JsonObject item = itemElement.getAsJsonObject();
                count++;
                amount += item.get("quantity").getAsDouble() * item.get("price").getAsDouble();
            }
            JsonObject openOrderDetails = new JsonObject();
            openOrderDetails.addProperty("totalItemCount", count);
            openOrderDetails.addProperty("totalAmount", String.format(Locale.ENGLISH, "%.2f", amount));
            data.add("openOrderDetails", openOrderDetails);
        }
        call.ok(data);
    }

    /**
     * Query serviceMasterId, deliveryTypeCode; plain body {productCode, branchCode, itemId?}: the
     * product with its sub-item groups (defaultValue 1 = preselected). With itemId, the ordered line
     * (an "orders" entry's item) instead: its quantity, specialInstruction, extraItems [{materialCode,
     * quantity}] and chosen sub-items (subProductCodes).
     */
    private void productDetails(Call call) {
        Store store = call.store();
        JsonObject branch = find(store.list("branches"), "branchCode", call.text("branchCode"));
        JsonObject product = null;
        for (JsonElement element : store.list("products")) {
            JsonObject candidate = element.getAsJsonObject();
            if (branch != null && candidate.has("productGroupsId") && candidate.get("branchCode").equals(branch.get("branchCode"))
                    && candidate.get("productCode").getAsString().equals(call.text("productCode"))) {
                product = candidate;
            }
        }
        if (product == null || !offered(product, "deliveryTypeCodes", call.queryInt("deliveryTypeCode", 0))) {
            call.fail("This product is no longer on the menu");
            return;
        }
        JsonObject details = productView(store, product);
        details.remove("selectedSubItemList");
        details.add("extraItemList", new JsonArray());
        String itemId = call.text("itemId");
        if (!itemId.isEmpty()) {
            JsonObject line = orderedLine(store, itemId);
            if (line == null) {
                call.fail("This item is not in the order");
                return;
            }
            JsonArray chosen = line.has("subProductCodes") ? line.getAsJsonArray("subProductCodes") : new JsonArray();
            details.add("quantity", line.get("quantity"));
            details.addProperty("specialInstruction", text(line, "specialInstruction", ""));
            for (JsonElement groupElement : details.getAsJsonArray("subProductGroup")) {
                for (JsonElement subElement : groupElement.getAsJsonObject().getAsJsonArray("subItemList")) {
                    JsonObject sub = subElement.getAsJsonObject();
                    sub.addProperty("defaultValue", chosen.contains(sub.get("subProductCode")) ? 1 : 0);
                }
            }
            for (JsonElement extraElement : line.has("extraItems") ? line.getAsJsonArray("extraItems") : new JsonArray()) {
                JsonObject extra = extraElement.getAsJsonObject();
                JsonObject material = find(store.list("extraItems"), "materialCode", extra.get("materialCode").getAsString()).deepCopy();
                material.remove("branchCode");
                material.remove("compositions");
                material.add("quantity", extra.get("quantity"));
                details.getAsJsonArray("extraItemList").add(material);
            }
        }
        JsonObject data = branchDetails(store, branch);
        data.add("productDetails", details);
        call.ok(data);
    }

    private static JsonObject orderedLine(Store store, String itemId) {
        for (JsonElement element : store.list("orders")) {
            JsonObject line = find(element.getAsJsonObject().getAsJsonArray("items"), "itemId", itemId);
            if (line != null) {
                return line;
            }
        }
        return null;
    }

    /**
     * Query branchCode, keywords, startPage (1-based), limit: one page of the branch's extra items
     * whose name holds the keywords, and how many match (count).
     */
    private void extraItems(Call call) {
        String keywords = call.query("keywords") == null ? "" : call.query("keywords").trim().toLowerCase(Locale.ROOT);
        JsonArray matches = new JsonArray();
        for (JsonElement element : call.store().list("extraItems")) {
            JsonObject material = element.getAsJsonObject();
            if (material.get("branchCode").getAsString().equals(call.query("branchCode"))
                    && material.get("materialName").getAsString().toLowerCase(Locale.ROOT).contains(keywords)) {
                JsonObject view = material.deepCopy();
                view.remove("branchCode");
                view.remove("compositions");
                matches.add(view);
            }
        }
        int limit = Math.max(call.queryInt("limit", 25), 1);
        int from = (Math.max(call.queryInt("startPage", 1), 1) - 1) * limit;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + limit, matches.size()); i++) {
            page.add(matches.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", matches.size());
        data.add("materialList", page);
        call.ok(data);
    }

    /**
     * Query branchCode and one of productCode, subProductCode, materialCode (the others "0"): the
     * composition rows of that product, sub-item or extra item.
     */
    private void calorieDetails(Call call) {
        String branchCode = call.query("branchCode");
        JsonArray rows = null;
        for (JsonElement element : call.store().list("products")) {
            JsonObject product = element.getAsJsonObject();
            if (!product.get("branchCode").getAsString().equals(branchCode) || !product.has("compositions")) {
                continue;
            }
            if (product.get("productCode").getAsString().equals(call.query("productCode"))) {
                rows = product.getAsJsonArray("compositions");
            }
            for (JsonElement group : product.has("subProductGroup") ? product.getAsJsonArray("subProductGroup") : new JsonArray()) {
                JsonObject sub = find(group.getAsJsonObject().getAsJsonArray("subItemList"), "subProductCode", call.query("subProductCode"));
                if (sub != null) {
                    rows = sub.getAsJsonArray("compositions");
                }
            }
        }
        JsonObject material = find(call.store().list("extraItems"), "materialCode", call.query("materialCode"));
        if (material != null && material.get("branchCode").getAsString().equals(branchCode)) {
            rows = material.getAsJsonArray("compositions");
        }
        if (rows == null) {
            call.fail("No nutrition facts for this item");
            return;
        }
        JsonObject data = new JsonObject();
        data.add("calorieDetails", rows);
        call.ok(data);
    }

    /**
     * Encrypted body {branchCode, outOfStock (1 out, 0 available), productCode, date}: marks the
     * branch's product out of stock for that day, or available again. Staff (service managers) only.
     */
    private void saveOutOfStock(Call call) {
        Store store = call.store();
        if (call.user().get("isServiceManager").getAsInt() != 1) {
            call.fail("Only the branch's staff can change the stock");
            return;
        }
        String branchCode = call.text("branchCode");
        String productCode = call.text("productCode");
        String date = call.text("date");
        if (find(store.list("products"), "productCode", productCode) == null) {
            call.fail("No such product");
            return;
        }
        int outOfStock = call.body().get("outOfStock").getAsInt();
        JsonArray marks = store.list("outOfStockItems");
        for (int i = marks.size() - 1; i >= 0; i--) {
            JsonObject mark = marks.get(i).getAsJsonObject();
            if (mark.get("branchCode").getAsString().equals(branchCode) && mark.get("productCode").getAsString().equals(productCode)
                    && mark.get("date").getAsString().equals(date)) {
                marks.remove(i);
            }
        }
        if (outOfStock == 1) {
            JsonObject mark = new JsonObject();
            mark.addProperty("branchCode", branchCode);
            mark.addProperty("productCode", productCode);
            mark.addProperty("date", date);
            marks.add(mark);
        }
        JsonObject data = new JsonObject();
        data.addProperty("outOfStock", outOfStock);
        call.okEncrypted(outOfStock == 1 ? "Marked as out of stock for today" : "Marked as available", data);
    }
}
