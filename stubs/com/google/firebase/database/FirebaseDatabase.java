// Replacement for the Firebase Realtime Database client and server: one in-memory JSON tree per
// process stands for the server, and every instance and reference sees it.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    static final Gson GSON = new Gson();

    private final JsonObject root = new JsonObject();
    /** The listeners added with addValueEventListener, each with the query it listens to. */
    final Map<ValueEventListener, Query> listeners = new LinkedHashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** The value at a path ("a/b/", each key followed by '/'), or null where nothing is stored. */
    JsonElement valueAt(String path) {
        JsonElement node = root;
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
        }
        return node;
    }

    void setValue(String path, Object value) {
        String[] keys = path.split("/");
        JsonObject node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            JsonElement next = node.get(keys[i]);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                node.add(keys[i], next);
            }
            node = next.getAsJsonObject();
        }
        node.add(keys[keys.length - 1], GSON.toJsonTree(value));
        // A change at a path changes the value of every path above and below it.
        for (Map.Entry<ValueEventListener, Query> entry : listeners.entrySet()) {
            String listened = entry.getValue().path;
            if (path.startsWith(listened) || listened.startsWith(path)) {
                entry.getValue().deliver(entry.getKey());
            }
        }
    }
}
