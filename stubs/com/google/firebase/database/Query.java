// Stand-in for the Firebase Realtime Database: a location, optionally filtered by a child's value,
// whose value listeners hear on the main looper.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase db;
    final String path;
    private final String orderBy;
    private final String equalTo;
    private final int limit;

    Query(FirebaseDatabase db, String path, String orderBy, String equalTo, int limit) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
        this.limit = limit;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, child, equalTo, limit);
    }

    public Query equalTo(String value) {
        return new Query(db, path, orderBy, value, limit);
    }

    public Query limitToFirst(int count) {
        return new Query(db, path, orderBy, equalTo, count);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.addListener(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.removeListener(this, listener);
    }

    /** Called with the database locked. */
    DataSnapshot snapshot() {
        JsonElement value = db.get(path);
        // Without orderByChild, equalTo and limitToFirst are ignored here, unlike Firebase, where
        // limitToFirst then keeps the first children by key.
        if (orderBy == null || value == null || !value.isJsonObject()) {
            return new DataSnapshot(value);
        }
        List<Map.Entry<String, JsonElement>> children = new ArrayList<>();
        for (Map.Entry<String, JsonElement> child : value.getAsJsonObject().entrySet()) {
            String childValue = orderValue(child.getValue());
            if (equalTo == null || equalTo.equals(childValue)) {
                children.add(child);
            }
        }
        // Order here goes by each value's text, so 10 sorts before 9 and a missing value sorts as
        // the text "null"; Firebase puts missing values first and orders numbers by value.
        children.sort((a, b) -> String.valueOf(orderValue(a.getValue())).compareTo(String.valueOf(orderValue(b.getValue()))));
        JsonObject filtered = new JsonObject();
        for (Map.Entry<String, JsonElement> child : children.subList(0, Math.min(limit, children.size()))) {
            filtered.add(child.getKey(), child.getValue());
        }
        return new DataSnapshot(filtered);
    }

    private String orderValue(JsonElement child) {
        JsonElement v = child.isJsonObject() ? child.getAsJsonObject().get(orderBy) : null;
        return v != null && v.isJsonPrimitive() ? v.getAsString() : null;
    }
}
