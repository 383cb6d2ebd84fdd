// Stand-in for the Firebase Realtime Database: an unchanging copy of the value at a location.
// Values map to classes through Gson (field names as the JSON keys; plain values to maps, lists,
// numbers and strings).
package com.google.firebase.database;

import com.google.gson.JsonElement;

public class DataSnapshot {

    final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        JsonElement node = value;
        for (String part : FirebaseDatabase.split(path)) {
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(part) : null;
        }
        return new DataSnapshot(node);
    }

    private boolean exists() {
        return value != null && !value.isJsonNull() && !(value.isJsonObject() && value.getAsJsonObject().size() == 0);
    }

    /**
     * Numbers come back as Double; Firebase gives whole numbers as Long.
     */
    public Object getValue() {
        return getValue(Object.class);
    }

    public <T> T getValue(Class<T> valueType) {
        return exists() ? FirebaseDatabase.GSON.fromJson(value, valueType) : null;
    }
}
