// Stand-in for the Firebase Realtime Database: an unchanging copy of the value at a location.
// Values map to classes through Gson (field names as the JSON keys).
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        JsonElement node = value;
        String name = key;
        for (String part : FirebaseDatabase.split(path)) {
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(part) : null;
            name = part;
        }
        return new DataSnapshot(name, node);
    }

    public boolean exists() {
        return value != null && !value.isJsonNull() && !(value.isJsonObject() && value.getAsJsonObject().size() == 0);
    }

    public Object getValue() {
        return exists() ? toJava(value) : null;
    }

    public <T> T getValue(Class<T> valueType) {
        return exists() ? FirebaseDatabase.GSON.fromJson(value, valueType) : null;
    }

    private static Object toJava(JsonElement e) {
        if (e.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toJava(entry.getValue()));
            }
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(toJava(item));
            }
            return list;
        }
        if (e.isJsonNull()) {
            return null;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) ? (Object) p.getAsLong() : (Object) d;
        }
        return p.getAsString();
    }
}
