// Stand-in for the app's backend (which can't be had): one request and its reply. The reply is the
// envelope {"status", "message"?, "data"?}, with data plain or encrypted for the session (per endpoint, as
// the app's caller reads it).
package com.dradavel.nearkart.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Call {

    /**
     * Thrown when the call needs a session and its token is missing or unknown: HTTP 401.
     */
    public static final class Unauthorized extends RuntimeException {
    }

    /**
     * One part of a multipart body; fileName is null for a text part.
     */
    public static final class Part {
        public final String fileName;
        public final byte[] content;

        Part(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }

    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    private final HttpExchange exchange;
    private final Store store;
    private final Map<String, String> query = new HashMap<>();
    private final byte[] rawBody;
    private JsonObject body;
    private int httpStatus = 200;
    private String reply;

    Call(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        rawBody = exchange.getRequestBody().readAllBytes();
    }

    public Store store() {
        return store;
    }

    /**
     * The query parameter, or null when absent.
     */
    public String query(String name) {
        return query.get(name);
    }

    public int queryInt(String name, int fallback) {
        String value = query.get(name);
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * True when a token is given that no session has.
     */
    boolean hasUnknownToken() {
        String token = query.get("token");
        return token != null && !token.isEmpty() && store.session(token) == null;
    }

    /**
     * The session of the call's token; throws Unauthorized (HTTP 401) without one.
     */
    public Session session() {
        Session session = store.session(query.get("token"));
        if (session == null) {
            throw new Unauthorized();
        }
        return session;
    }

    public JsonObject user() {
        return session().user;
    }

    /**
     * The JSON body ({} when empty). The app's encrypted form {"data": "<payload>"} is decrypted
     * with the session's key.
     */
    public JsonObject body() {
        if (body == null) {
            String text = new String(rawBody, StandardCharsets.UTF_8).trim();
            body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            JsonElement data = body.get("data");
            if (body.size() == 1 && data != null && data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) {
                body = JsonParser.parseString(Crypto.decrypt(session().secretKey, data.getAsString())).getAsJsonObject();
            }
        }
        return body;
    }

    /**
     * The string member of the body, "" when absent or null.
     */
    public String text(String name) {
        JsonElement value = body().get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * The parts of a multipart/form-data body by name.
     */
    public Map<String, Part> parts() {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new HashMap<>();
        int position = indexOf(rawBody, boundary, 0);
        while (position >= 0 && position + boundary.length + 2 <= rawBody.length
                && rawBody[position + boundary.length] != '-') {
            int headersStart = position + boundary.length + 2;
            int contentStart = indexOf(rawBody, headerEnd, headersStart) + headerEnd.length;
            int next = indexOf(rawBody, boundary, contentStart);
            String headers = new String(rawBody, headersStart, contentStart - headersStart, StandardCharsets.UTF_8);
            Matcher disposition = DISPOSITION.matcher(headers);
            if (disposition.find()) {
                // The content ends before the CRLF that precedes the next boundary.
                parts.put(disposition.group(1), new Part(disposition.group(2), Arrays.copyOfRange(rawBody, contentStart, next - 2)));
            }
            position = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    public void ok(JsonElement data) {
        reply(true, null, data);
    }

    public void ok(String message, JsonElement data) {
        reply(true, message, data);
    }

    /**
     * status true with data encrypted for the session.
     */
    public void okEncrypted(JsonElement data) {
        okEncrypted(null, data);
    }

    public void okEncrypted(String message, JsonElement data) {
        JsonObject envelope = envelope(true, message);
        envelope.addProperty("data", Crypto.encrypt(session().secretKey, data.toString()));
        reply = envelope.toString();
    }

    /**
     * Replies with the JSON as it is: the reply of an outside service's path, not the app's envelope.
     */
    public void okAsIs(JsonObject json) {
        reply = json.toString();
    }

    public void fail(String message) {
        reply(false, message, null);
    }

    private void reply(boolean status, String message, JsonElement data) {
        JsonObject envelope = envelope(status, message);
        if (data != null) {
            envelope.add("data", data);
        }
        reply = envelope.toString();
    }

    private static JsonObject envelope(boolean status, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", status);
        if (message != null) {
            envelope.addProperty("message", message);
        }
        return envelope;
    }

    /**
     * An HTTP error; the body is the envelope with status false and the message.
     */
    void error(int status, String message) {
        httpStatus = status;
        fail(message);
    }

    void send() throws IOException {
        if (reply == null) {
            error(500, "The endpoint gave no reply");
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(httpStatus, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
