package com.dradavel.nearkart.messaging;

import android.content.Context;
import android.os.Bundle;

import com.dradavel.nearkart.fcm.MyFirebaseMessagingService;
import com.dradavel.nearkart.server.MessagingApi;
import com.dradavel.nearkart.server.Push;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * What the chat tests share: the branch's staff member (Kiran, user 201) answering in a
 * conversation, delivered to this device as the push service delivers it ("newMessage", type 102);
 * and a server time (UTC) as the screens show it in the device's time zone.
 */
final class StaffReply {

    private StaffReply() {
    }

    static void send(StandInServer server, Context context, String groupId, String text) {
        String token = new PreferenceHelper(context).getValueFromSharedPrefs("token");
        JsonObject data = MessagingApi.staffReply(server.store(), groupId, "201", text);
        Bundle push = new Bundle();
        push.putString("from", "nearkart-push");
        Push.message(server.store().session(token), 102, data.get("senderName").getAsString(), text, data)
                .forEach(push::putString);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
        Await.network();
    }

    static String shown(String utc) {
        DateTimeFormatter server = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return LocalDateTime.parse(utc, server).atOffset(ZoneOffset.UTC).atZoneSameInstant(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("dd-MMM-yyyy hh:mm a", Locale.getDefault()));
    }
}
