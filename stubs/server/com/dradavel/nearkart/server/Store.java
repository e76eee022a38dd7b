// Stand-in for the app's backend (which can't be had): its data, in memory. Loaded from every
// stubs/server/data/*.json in name order; each file is an object of collections, arrays are concatenated
// across files and objects merged, so each area adds its own seed file. Requests change it; nothing is
// written back.
package com.dradavel.nearkart.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class Store {

    private final JsonObject data = new JsonObject();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    static Store load(Path dir) throws IOException {
        Store store = new Store();
        List<Path> seeds;
        try (Stream<Path> list = Files.list(dir)) {
            seeds = list.filter(p -> p.toString().endsWith(".json")).sorted().collect(Collectors.toList());
        }
        for (Path seed : seeds) {
            JsonObject collections = JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> collection : collections.entrySet()) {
                store.add(collection.getKey(), collection.getValue());
            }
        }
        return store;
    }

    private void add(String name, JsonElement value) {
        JsonElement existing = data.get(name);
        if (existing != null && existing.isJsonArray() && value.isJsonArray()) {
            existing.getAsJsonArray().addAll(value.getAsJsonArray());
        } else if (existing != null && existing.isJsonObject() && value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> member : value.getAsJsonObject().entrySet()) {
                existing.getAsJsonObject().add(member.getKey(), member.getValue());
            }
        } else {
            data.add(name, value);
        }
    }

    /**
     * The array collection of that name (an empty one is created when there is none).
     */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /**
     * The object collection of that name (an empty one is created when there is none).
     */
    public JsonObject object(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    public Session openSession(JsonObject user, String secretKey, String gcmId) {
        Session session = new Session(newKey(), user, secretKey, gcmId);
        sessions.put(session.token, session);
        return session;
    }

    /**
     * The session of that token, or null.
     */
    public Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public void closeSession(String token) {
        sessions.remove(token);
    }

    /**
     * Keeps an uploaded file and returns its storage-relative name.
     */
    public String saveFile(String fileName, byte[] content) {
        String key = "attachments/" + newKey() + "_" + fileName;
        files.put(key, content);
        return key;
    }

    public byte[] file(String key) {
        return files.get(key);
    }

    private String newKey() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder key = new StringBuilder();
        for (byte b : bytes) {
            key.append(String.format("%02x", b));
        }
        return key.toString();
    }
}
