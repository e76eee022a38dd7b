// Stand-in for the app's backend (which can't be had): the support and sales request service of a
// business group (support categories, sales set-up and item catalogue per group in "whatmateGroups" and
// "whatmateSalesItems"), the signed-in user's support tickets ("supportTickets") and sales enquiries
// ("salesLeads"), and feedback on a ticket or enquiry. Replies are plain JSON.
package com.dradavel.nearkart.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class SupportApi implements Api {

    private static final String PREFIX = "v1.1/helloEZE/app/";
    private static final DateTimeFormatter SERVER_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int SUPPORT_FORM = 2001;
    private static final int SALES_FORM = 2000;

    @Override
    public void register(Routes routes) {
        routes.on(PREFIX + "master", this::supportMaster);
        routes.on(PREFIX + "sales/master", this::salesMaster);
        routes.on(PREFIX + "sales/items", this::salesItems);
        routes.on(PREFIX + "saveSupportRequestNew", this::saveSupportRequest);
        routes.on(PREFIX + "saveSaleRequestNew", this::saveSaleRequest);
        routes.on(PREFIX + "supportTracker", this::supportTracker);
        routes.on(PREFIX + "sales/tracker", this::salesTracker);
        routes.on(PREFIX + "feedback", this::feedback);
    }

    /**
     * The group with that groupId and whatmateId, or null.
     */
    private static JsonObject findGroup(Store store, String groupId, String whatmateId) {
        for (JsonElement element : store.list("whatmateGroups")) {
            JsonObject group = element.getAsJsonObject();
            if (group.get("groupId").getAsString().equals(groupId)
                    && group.get("whatmateId").getAsString().equals(whatmateId)) {
                return group;
            }
        }
        return null;
    }

    private static JsonObject findById(JsonArray list, String key, String id) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get(key).getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String userId(Call call) {
        return call.user().get("userId").getAsString();
    }

    private static int nextId(JsonArray list, String key) {
        int last = 0;
        for (JsonElement element : list) {
            last = Math.max(last, element.getAsJsonObject().get(key).getAsInt());
        }
        return last + 1;
    }

    private static String now() {
        return LocalDateTime.now().format(SERVER_DATE);
    }

    /**
     * Query groupId, whatmateId: {categoryList: [{categoryId, categoryTitle}]} of the group's
     * support categories.
     */
    private void supportMaster(Call call) {
        call.session();
        JsonObject group = findGroup(call.store(), call.query("groupId"), call.query("whatmateId"));
        if (group == null) {
            call.fail("This business does not take support requests");
            return;
        }
        JsonObject data = new JsonObject();
        data.add("categoryList", group.get("supportCategories").deepCopy());
        call.ok(data);
    }

    /**
     * Query groupId, whatmateId: the group's sales form {salesType, currency, categoryList,
     * currencyList}; currency is the group's own currency out of the list.
     */
    private void salesMaster(Call call) {
        call.session();
        JsonObject group = findGroup(call.store(), call.query("groupId"), call.query("whatmateId"));
        if (group == null) {
            call.fail("This business does not take sales enquiries");
            return;
        }
        JsonObject sales = group.getAsJsonObject("sales");
        JsonObject data = new JsonObject();
        data.add("salesType", sales.get("salesType"));
        data.add("currency", findById(sales.getAsJsonArray("currencyList"), "currencyId", sales.get("currencyId").getAsString()).deepCopy());
        data.add("categoryList", sales.get("categoryList").deepCopy());
        data.add("currencyList", sales.get("currencyList").deepCopy());
        call.ok(data);
    }

    /**
     * Query groupId, whatmateId: {salesItems: [...]} the group's catalogue.
     */
    private void salesItems(Call call) {
        call.session();
        JsonObject group = findGroup(call.store(), call.query("groupId"), call.query("whatmateId"));
        if (group == null) {
            call.fail("This business has no items");
            return;
        }
        JsonArray items = new JsonArray();
        for (JsonElement element : call.store().list("whatmateSalesItems")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("groupId").getAsString().equals(group.get("groupId").getAsString())) {
                JsonObject copy = item.deepCopy();
                copy.remove("groupId");
                items.add(copy);
            }
        }
        JsonObject data = new JsonObject();
        data.add("salesItems", items);
        call.ok(data);
    }

    /**
     * The attachments of a request body as stored: [{fileName, CDNPath}].
     */
    private static JsonArray attachments(JsonObject body) {
        JsonArray attachments = new JsonArray();
        if (body.has("attachmentList")) {
            for (JsonElement element : body.getAsJsonArray("attachmentList")) {
                JsonObject attachment = new JsonObject();
                attachment.add("fileName", element.getAsJsonObject().get("fileName"));
                attachment.add("CDNPath", element.getAsJsonObject().get("CDNPath"));
                attachments.add(attachment);
            }
        }
        return attachments;
    }

    /**
     * The category of that id in the list (its stored title), null for id 0; refused when unknown.
     */
    private static JsonObject category(JsonArray categories, int categoryId) {
        if (categoryId == 0) {
            return null;
        }
        JsonObject category = findById(categories, "categoryId", String.valueOf(categoryId));
        if (category == null) {
            throw new IllegalArgumentException("Unknown category");
        }
        return category;
    }

    /**
     * Body {groupId, formId, priority, categoryId, description, senderNotes, attachmentList?,
     * whatmateId}: opens a ticket (status 0) for the user with the next parentId.
     */
    private void saveSupportRequest(Call call) {
        JsonObject body = call.body();
        String userId = userId(call);
        JsonObject group = findGroup(call.store(), call.text("groupId"), call.text("whatmateId"));
        int priority = body.has("priority") ? body.get("priority").getAsInt() : -1;
        if (group == null || body.get("formId").getAsInt() != SUPPORT_FORM) {
            call.fail("This business does not take support requests");
            return;
        }
        if (call.text("description").trim().isEmpty() || priority < 0 || priority > 2) {
            call.fail("Please describe the issue");
            return;
        }
        JsonObject category;
        try {
            category = category(group.getAsJsonArray("supportCategories"), body.get("categoryId").getAsInt());
        } catch (IllegalArgumentException e) {
            call.fail("Please choose one of the categories");
            return;
        }
        JsonArray tickets = call.store().list("supportTickets");
        JsonObject ticket = new JsonObject();
        int parentId = nextId(tickets, "parentId");
        ticket.addProperty("parentId", parentId);
        ticket.addProperty("userId", userId);
        ticket.add("groupId", group.get("groupId"));
        ticket.add("whatmateId", group.get("whatmateId"));
        ticket.addProperty("categoryId", category == null ? 0 : category.get("categoryId").getAsInt());
        ticket.addProperty("categoryTitle", category == null ? "" : category.get("categoryTitle").getAsString());
        ticket.addProperty("description", call.text("description"));
        ticket.addProperty("senderNotes", call.text("senderNotes"));
        ticket.addProperty("receiverNotes", "");
        ticket.addProperty("infoToSender", "");
        ticket.addProperty("priority", priority);
        ticket.addProperty("status", 0);
        ticket.addProperty("createdDate", now());
        ticket.addProperty("updatedDate", now());
        ticket.add("attachmentList", attachments(body));
        ticket.addProperty("feedbackStatus", 0);
        tickets.add(ticket);
        call.ok("Your support request Ref. " + parentId + " has been raised", null);
    }

    /**
     * Body {groupId, formId, categoryId, requirement, senderNotes, itemCurrencyId, items: [{itemId,
     * quantity}], attachmentList?, whatmateId}: records an open enquiry (status "1") for the user.
     * Type 1 groups need a requirement, type 2 at least one item of their catalogue within its
     * quantity limits; the amount is priced from the catalogue.
     */
    private void saveSaleRequest(Call call) {
        JsonObject body = call.body();
        JsonObject user = call.user();
        JsonObject group = findGroup(call.store(), call.text("groupId"), call.text("whatmateId"));
        if (group == null || body.get("formId").getAsInt() != SALES_FORM) {
            call.fail("This business does not take sales enquiries");
            return;
        }
        JsonObject sales = group.getAsJsonObject("sales");
        JsonObject currency = findById(sales.getAsJsonArray("currencyList"), "currencyId", call.text("itemCurrencyId"));
        JsonObject category;
        try {
            category = category(sales.getAsJsonArray("categoryList"), body.get("categoryId").getAsInt());
        } catch (IllegalArgumentException e) {
            call.fail("Please choose one of the categories");
            return;
        }
        if (currency == null) {
            call.fail("Unknown currency");
            return;
        }
        JsonArray itemList = new JsonArray();
        double amount = 0;
        for (JsonElement element : body.getAsJsonArray("items")) {
            JsonObject requested = element.getAsJsonObject();
            JsonObject item = findById(call.store().list("whatmateSalesItems"), "itemId", requested.get("itemId").getAsString());
            int quantity = requested.get("quantity").getAsInt();
            if (item == null || !item.get("groupId").equals(group.get("groupId"))
                    || quantity < item.get("minQuantity").getAsInt() || quantity > item.get("maxQuantity").getAsInt()) {
                call.fail("Please check the items and their quantities");
                return;
            }
            String rate = item.has("itemRate") ? item.get("itemRate").getAsString() : "0.00";
            amount += quantity * Double.parseDouble(rate);
            JsonObject line = new JsonObject();
            line.add("itemName", item.get("itemName"));
            line.addProperty("quantity", String.valueOf(quantity));
            line.addProperty("itemRate", rate);
            line.add("currencySymbol", currency.get("currencySymbol"));
            itemList.add(line);
        }
        int salesType = sales.get("salesType").getAsInt();
        if (salesType == 1 && call.text("requirement").trim().isEmpty()) {
            call.fail("Please describe your requirement");
            return;
        }
        if (salesType == 2 && itemList.size() == 0) {
            call.fail("Please add at least one item");
            return;
        }
        JsonArray leads = call.store().list("salesLeads");
        JsonObject lead = new JsonObject();
        int parentId = nextId(leads, "parentId");
        lead.addProperty("transId", nextId(leads, "transId"));
        lead.addProperty("parentId", parentId);
        lead.add("userId", user.get("userId"));
        lead.add("groupId", group.get("groupId"));
        lead.add("whatmateId", group.get("whatmateId"));
        lead.add("clientName", user.get("displayName"));
        lead.add("company", user.get("organization"));
        lead.addProperty("categoryTitle", category == null ? "" : category.get("categoryTitle").getAsString());
        lead.addProperty("requirement", call.text("requirement"));
        lead.addProperty("senderNotes", call.text("senderNotes"));
        lead.addProperty("amount", amount == 0 ? "0" : String.format(Locale.ROOT, "%.2f", amount));
        lead.add("currencySymbol", currency.get("currencySymbol"));
        lead.addProperty("status", "1");
        lead.addProperty("createdDate", now());
        lead.addProperty("updatedDate", now());
        lead.add("itemList", itemList);
        lead.add("attachmentList", attachments(body));
        lead.addProperty("feedbackStatus", 0);
        leads.add(lead);
        call.ok("Your enquiry Ref. " + parentId + " has been sent", null);
    }

    /**
     * The user's records of the group (query groupId, body whatmateId) whose state matches the
     * body's status (1 open, 2 closed, 0 all), newest first.
     */
    private static List<JsonObject> matching(Call call, String collection, String closedStatus) {
        String userId = userId(call);
        int status = call.body().get("status").getAsInt();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : call.store().list(collection)) {
            JsonObject row = element.getAsJsonObject();
            boolean closed = row.get("status").getAsString().equals(closedStatus);
            if (row.get("userId").getAsString().equals(userId)
                    && row.get("groupId").getAsString().equals(call.query("groupId"))
                    && row.get("whatmateId").getAsString().equals(call.text("whatmateId"))
                    && (status == 0 || (status == 1) == !closed)) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("createdDate").getAsString())
                .thenComparing(row -> row.get("parentId").getAsInt()).reversed());
        return rows;
    }

    /**
     * The rows of one page (query startPage from 1, limit).
     */
    private static JsonArray page(Call call, List<JsonObject> rows) {
        int limit = call.queryInt("limit", 10);
        int from = (call.queryInt("startPage", 1) - 1) * limit;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + limit, rows.size()); i++) {
            page.add(rows.get(i).deepCopy());
        }
        return page;
    }

    /**
     * {supportTrackerList: [...]} the user's tickets; a ticket's status 1 is closed.
     */
    private void supportTracker(Call call) {
        JsonObject data = new JsonObject();
        data.add("supportTrackerList", page(call, matching(call, "supportTickets", "1")));
        call.ok(data);
    }

    /**
     * {count, transactionData: [...]} the user's enquiries; an enquiry's status "0" is closed.
     */
    private void salesTracker(Call call) {
        List<JsonObject> rows = matching(call, "salesLeads", "0");
        JsonObject data = new JsonObject();
        data.addProperty("count", rows.size());
        data.add("transactionData", page(call, rows));
        call.ok(data);
    }

    /**
     * Body {formId (2001 ticket, 2000 enquiry), parentId, groupId, feedback, rating, feedbackSign,
     * whatmateId}: keeps the feedback on the user's ticket or enquiry, once.
     */
    private void feedback(Call call) {
        JsonObject body = call.body();
        String collection = body.get("formId").getAsInt() == SALES_FORM ? "salesLeads" : "supportTickets";
        JsonObject record = findById(call.store().list(collection), "parentId", call.text("parentId"));
        int rating = body.get("rating").getAsInt();
        if (record == null || !record.get("userId").getAsString().equals(userId(call))
                || !record.get("groupId").getAsString().equals(call.text("groupId"))) {
            call.fail("No such request");
            return;
        }
        if (record.get("feedbackStatus").getAsInt() == 1) {
            call.fail("Feedback was already given for this request");
            return;
        }
        if (rating < 1 || rating > 5) {
            call.fail("Please rate from 1 to 5");
            return;
        }
        record.addProperty("feedbackStatus", 1);
        record.addProperty("rating", rating);
        record.addProperty("feedback", call.text("feedback"));
        record.addProperty("feedbackSign", call.text("feedbackSign"));
        call.ok("Thank you for your feedback", null);
    }
}
