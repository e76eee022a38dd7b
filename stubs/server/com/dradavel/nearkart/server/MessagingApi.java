// Stand-in for the app's backend (which can't be had): the signed-in user's notifications and their
// conversations with branches (chat).
// Data: "notifications" (per user; a payment request (type 1) is paid once the user's wallet ledger,
// "walletTransactions", has its orderNo; a help-desk one (type 3) carries the feedback of its ticket in
// "supportTickets"), "chatGroups" (one conversation of a user with a branch, status 1 open / 0 closed)
// and "chatMessages" (sentDateTime in UTC; readStatus 1 once the receiver has opened the conversation),
// names from "users" and "branches".
package com.dradavel.nearkart.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class MessagingApi implements Api {

    private static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private static final int PAYMENT_REQUEST = 1;
    private static final int HELP_DESK = 3;
    private static final int ALL_GROUPS = 2;
    private static final int BUSINESS = 2;

    @Override
    public void register(Routes routes) {
        routes.on("nk/homePageUserNotificationList", this::notifications);
        routes.on("nk/getSendMessage", this::getMessages);
        routes.on("nk/sendMessage", this::sendMessage);
        routes.on("nk/changeStatus", this::changeStatus);
    }

    private static JsonObject find(JsonArray list, String member, String value) {
        for (JsonElement element : list) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(member) && object.get(member).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    private static String userId(Call call) {
        return call.user().get("userId").getAsString();
    }

    /**
     * Query start (page, from 0), limit: the user's notifications newest first, encrypted as
     * {count (all of them), notificationList (the page)}.
     */
    private void notifications(Call call) {
        Store store = call.store();
        String userId = userId(call);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : store.list("notifications")) {
            if (element.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                rows.add(element.getAsJsonObject());
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("time").getAsString()).reversed());
        int limit = Math.max(call.queryInt("limit", 10), 1);
        int from = Math.max(call.queryInt("start", 0), 0) * limit;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + limit, rows.size()); i++) {
            page.add(notificationView(store, userId, rows.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", rows.size());
        data.add("notificationList", page);
        call.okEncrypted(data);
    }

    private static JsonObject notificationView(Store store, String userId, JsonObject notification) {
        JsonObject view = notification.deepCopy();
        view.remove("userId");
        int type = notification.get("notificationType").getAsInt();
        if (type == PAYMENT_REQUEST) {
            boolean paid = false;
            for (JsonElement element : store.list("walletTransactions")) {
                JsonObject row = element.getAsJsonObject();
                paid |= row.get("userId").getAsString().equals(userId) && row.has("orderNo")
                        && row.get("orderNo").getAsString().equals(notification.get("orderNo").getAsString());
            }
            view.addProperty("statusId", paid ? 1 : 0);
            view.addProperty("statusTitle", paid ? "Paid" : "Pending");
        } else if (type == HELP_DESK) {
            JsonObject ticket = find(store.list("supportTickets"), "parentId", notification.get("parentId").getAsString());
            for (String member : new String[]{"feedbackStatus", "rating", "feedback", "feedbackSign"}) {
                if (ticket != null && ticket.has(member)) {
                    view.add(member, ticket.get(member));
                }
            }
        }
        return view;
    }

    /**
     * The user's conversation of that id, or null.
     */
    private static JsonObject group(Call call, String groupId) {
        JsonObject group = find(call.store().list("chatGroups"), "groupId", groupId);
        return group != null && group.get("userId").getAsString().equals(userId(call)) ? group : null;
    }

    private static List<JsonObject> messages(Store store, String groupId) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonElement element : store.list("chatMessages")) {
            if (element.getAsJsonObject().get("groupId").getAsString().equals(groupId)) {
                messages.add(element.getAsJsonObject());
            }
        }
        return messages;
    }

    /**
     * "Branch name, area" of the branch, or null when there is no such branch.
     */
    private static String branchName(Store store, String branchCode) {
        JsonObject branch = find(store.list("branches"), "branchCode", branchCode);
        return branch == null ? null : branch.get("branchName").getAsString() + ", " + branch.get("branchName2").getAsString();
    }

    /**
     * A message as the app reads it: a business side is named by its branch (adminName: the staff
     * member who wrote), a customer by their display name.
     */
    private static JsonObject messageView(Store store, JsonObject group, JsonObject message) {
        JsonObject customer = find(store.list("users"), "userId", group.get("userId").getAsString());
        String branch = branchName(store, group.get("branchCode").getAsString());
        boolean fromBusiness = message.get("senderType").getAsInt() == BUSINESS;
        JsonObject staff = fromBusiness ? find(store.list("users"), "userId", message.get("senderId").getAsString()) : null;
        JsonObject view = new JsonObject();
        view.add("message", message.get("message"));
        view.add("senderId", message.get("senderId"));
        view.add("receiverId", message.get("receiverId"));
        view.addProperty("adminName", staff == null ? "" : staff.get("displayName").getAsString());
        view.addProperty("senderName", fromBusiness ? branch : customer.get("displayName").getAsString());
        view.addProperty("receiverName", fromBusiness ? customer.get("displayName").getAsString() : branch);
        view.add("readStatus", message.get("readStatus"));
        view.add("sentDateTime", message.get("sentDateTime"));
        return view;
    }

    /**
     * Encrypted body {groupId, status, branchCode}. groupId 0: the user's conversations with the
     * status (1 open, 0 closed, 2 all), latest active first, {chatGroupList}. Otherwise that
     * conversation, oldest message first, {chatDetails}; the messages sent to the user are read
     * from then on.
     */
    private void getMessages(Call call) {
        Store store = call.store();
        String groupId = call.text("groupId");
        if (!groupId.equals("0")) {
            JsonObject group = group(call, groupId);
            if (group == null) {
                call.fail("No such conversation");
                return;
            }
            JsonArray details = new JsonArray();
            for (JsonObject message : messages(store, groupId)) {
                if (!message.get("senderId").getAsString().equals(userId(call))) {
                    message.addProperty("readStatus", 1);
                }
                details.add(messageView(store, group, message));
            }
            JsonObject chatDetails = new JsonObject();
            chatDetails.add("tableScheduleId", group.get("tableScheduleId"));
            chatDetails.add("hostScheduleId", group.get("hostScheduleId"));
            chatDetails.add("status", group.get("status"));
            chatDetails.add("details", details);
            JsonObject data = new JsonObject();
            data.add("chatDetails", chatDetails);
            call.okEncrypted(data);
            return;
        }
        int status = call.body().get("status").getAsInt();
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement element : store.list("chatGroups")) {
            JsonObject group = element.getAsJsonObject();
            if (group.get("userId").getAsString().equals(userId(call))
                    && (status == ALL_GROUPS || group.get("status").getAsInt() == status)) {
                groups.add(groupView(store, group));
            }
        }
        groups.sort(Comparator.comparing((JsonObject group) -> group.get("latestActiveDate").getAsString()).reversed());
        JsonArray chatGroupList = new JsonArray();
        groups.forEach(chatGroupList::add);
        JsonObject data = new JsonObject();
        data.add("chatGroupList", chatGroupList);
        call.okEncrypted(data);
    }

    private static JsonObject groupView(Store store, JsonObject group) {
        String userId = group.get("userId").getAsString();
        JsonObject branch = find(store.list("branches"), "branchCode", group.get("branchCode").getAsString());
        List<JsonObject> messages = messages(store, group.get("groupId").getAsString());
        int unread = 0;
        for (JsonObject message : messages) {
            if (!message.get("senderId").getAsString().equals(userId) && message.get("readStatus").getAsInt() == 0) {
                unread++;
            }
        }
        JsonObject last = messages.isEmpty() ? null : messages.get(messages.size() - 1);
        JsonObject view = new JsonObject();
        view.add("groupId", group.get("groupId"));
        view.addProperty("groupTitle", branchName(store, group.get("branchCode").getAsString()));
        view.add("branchCode", group.get("branchCode"));
        view.add("latestActiveDate", last == null ? group.get("createdDate") : last.get("sentDateTime"));
        view.add("status", group.get("status"));
        view.addProperty("statusTitle", group.get("status").getAsInt() == 1 ? "Open" : "Closed");
        view.addProperty("unReadCount", unread);
        view.add("profilePicture", branch.get("branchLogo"));
        view.addProperty("lastMessage", last == null ? "" : last.get("message").getAsString());
        return view;
    }

    private static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(SERVER_TIME);
    }

    private static JsonObject addMessage(Store store, String groupId, String senderId, int senderType,
                                         String receiverId, int receiverType, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("groupId", groupId);
        message.addProperty("senderId", senderId);
        message.addProperty("senderType", senderType);
        message.addProperty("receiverId", receiverId);
        message.addProperty("receiverType", receiverType);
        message.addProperty("message", text);
        message.addProperty("sentDateTime", now());
        message.addProperty("readStatus", 0);
        store.list("chatMessages").add(message);
        return message;
    }

    /**
     * Encrypted body {groupId ("0": a new conversation with the branch), branchCode, message,
     * tableScheduleId?, hostScheduleId?, senderType, receiverType, receiverId, status}: adds the
     * user's message; encrypted {groupId, chatDetails (the message)}.
     */
    private void sendMessage(Call call) {
        Store store = call.store();
        JsonObject body = call.body();
        String text = call.text("message").trim();
        String groupId = call.text("groupId");
        JsonObject group;
        if (text.isEmpty()) {
            call.fail("Please enter a message");
            return;
        }
        if (groupId.equals("0")) {
            if (branchName(store, call.text("branchCode")) == null) {
                call.fail("No such branch");
                return;
            }
            JsonArray groups = store.list("chatGroups");
            int last = 0;
            for (JsonElement element : groups) {
                last = Math.max(last, element.getAsJsonObject().get("groupId").getAsInt());
            }
            group = new JsonObject();
            group.addProperty("groupId", String.valueOf(last + 1));
            group.addProperty("userId", userId(call));
            group.addProperty("branchCode", call.text("branchCode"));
            group.addProperty("tableScheduleId", body.has("tableScheduleId") ? call.text("tableScheduleId") : "0");
            group.addProperty("hostScheduleId", body.has("hostScheduleId") ? call.text("hostScheduleId") : "0");
            group.addProperty("status", body.get("status").getAsInt() == 1 ? 1 : 0);
            group.addProperty("createdDate", now());
            groups.add(group);
        } else {
            group = group(call, groupId);
            if (group == null) {
                call.fail("No such conversation");
                return;
            }
        }
        JsonObject message = addMessage(store, group.get("groupId").getAsString(), userId(call), body.get("senderType").getAsInt(),
                call.text("receiverId"), body.get("receiverType").getAsInt(), text);
        JsonObject data = new JsonObject();
        data.add("groupId", group.get("groupId"));
        data.add("chatDetails", messageView(store, group, message));
        call.okEncrypted("Message sent", data);
    }

    /**
     * Query groupId, status (1 open, 0 closed): opens or closes the user's conversation.
     */
    private void changeStatus(Call call) {
        JsonObject group = group(call, call.query("groupId") == null ? "" : call.query("groupId"));
        int status = call.queryInt("status", -1);
        if (group == null || (status != 0 && status != 1)) {
            call.fail("No such conversation");
            return;
        }
        group.addProperty("status", status);
        call.ok(status == 1 ? "The conversation is open again" : "The conversation is closed", null);
    }

    /**
     * A branch's staff member (staffId) answers in the conversation, as the business does from its
     * own side; the push message's data for the customer ({groupId, branchCode} and the message as
     * the chat reads it).
     */
    public static JsonObject staffReply(Store store, String groupId, String staffId, String text) {
        JsonObject group = find(store.list("chatGroups"), "groupId", groupId);
        JsonObject message = addMessage(store, groupId, staffId, BUSINESS, group.get("userId").getAsString(), 0, text);
        JsonObject data = messageView(store, group, message);
        data.add("groupId", group.get("groupId"));
        data.add("branchCode", group.get("branchCode"));
        return data;
    }
}
