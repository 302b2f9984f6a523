// Replacement for the Firebase Realtime Database client: the value at a path when it was read.
package com.google.firebase.database;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final JsonElement value;
    private final String orderBy;

    DataSnapshot(JsonElement value, String orderBy) {
        this.value = value;
        this.orderBy = orderBy;
    }

    /** The children ordered by the query's child value, then by key; none where nothing is stored. */
    public Iterable<DataSnapshot> getChildren() {
        TreeMap<String, DataSnapshot> children = new TreeMap<>();
        if (value != null && value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : value.getAsJsonObject().entrySet()) {
                JsonElement order = orderBy != null && child.getValue().isJsonObject()
                        ? child.getValue().getAsJsonObject().get(orderBy) : null;
                children.put((order == null ? "" : order.toString()) + '\0' + child.getKey(),
                        new DataSnapshot(child.getValue(), null));
            }
        }
        return new ArrayList<>(children.values());
    }

    /** Maps the value onto a class through its no-argument constructor and its fields. */
    public <T> T getValue(Class<T> type) {
        return FirebaseDatabase.GSON.fromJson(value, type);
    }
}
