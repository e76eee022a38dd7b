// Stand-in for the app's backend (which can't be had): the push message it sends a signed-in device
// through the push service, in the shape the app's MyFirebaseMessagingService reads: data entry "body" =
// {type, senderName, message, data: <the payload encrypted for the session>}.
package com.dradavel.nearkart.server;

import com.google.gson.JsonObject;

import java.util.Map;

public final class Push {

    private Push() {
    }

    /**
     * The push message's data entries for that session.
     */
    public static Map<String, String> message(Session session, int type, String senderName, String message, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("senderName", senderName);
        body.addProperty("message", message);
        body.addProperty("data", Crypto.encrypt(session.secretKey, data.toString()));
        return Map.of("body", body.toString());
    }
}
