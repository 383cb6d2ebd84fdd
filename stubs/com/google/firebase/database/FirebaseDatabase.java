// Stand-in for the Firebase Realtime Database: one JSON tree in memory in the app's process. Writes
// apply at once; value listeners hear the current value when added and each change after, and write
// results arrive, all on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    static final Gson GSON = new Gson();

    private static FirebaseDatabase instance;

    private final JsonObject root = new JsonObject();
    private final List<Registration> registrations = new ArrayList<>();

    private static class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;
        boolean heard;
        JsonElement last;

        Registration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** For tests: empties the tree and drops every listener. */
    public static synchronized void resetForTests() {
        instance = null;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    /** A copy of the value at the path, or null. Called with this locked. */
    JsonElement get(String path) {
        JsonElement node = root;
        for (String part : split(path)) {
            node = node.isJsonObject() ? node.getAsJsonObject().get(part) : null;
            if (node == null) {
                return null;
            }
        }
        return node.deepCopy();
    }

    /**
     * Keys are not checked here, unlike Firebase, which throws DatabaseException for a key holding
     * ".", "#", "$", "[" or "]".
     */
    private void set(String path, Object value) {
        List<String> parts = split(path);
        JsonElement tree = value == null ? null : GSON.toJsonTree(value);
        if (parts.isEmpty()) {
            root.entrySet().clear();
            if (tree != null && tree.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : tree.getAsJsonObject().entrySet()) {
                    root.add(e.getKey(), e.getValue());
                }
            }
            return;
        }
        JsonObject parent = root;
        for (String part : parts.subList(0, parts.size() - 1)) {
            JsonElement next = parent.get(part);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                parent.add(part, next);
            }
            parent = next.getAsJsonObject();
        }
        String last = parts.get(parts.size() - 1);
        // An empty map, or a bean whose fields are all null (Gson leaves nulls out), is kept here
        // as an empty object, unlike Firebase, which treats writing it as a removal; the parent's
        // value and filtered queries still list it.
        if (tree == null || tree.isJsonNull()) {
            parent.remove(last);
        } else {
            parent.add(last, tree);
        }
    }

    synchronized Task<Void> write(final DatabaseReference ref, Map<String, Object> update, Object value,
                                  final DatabaseReference.CompletionListener listener) {
        if (update == null) {
            set(ref.path, value);
        } else {
            for (Map.Entry<String, Object> e : update.entrySet()) {
                set(ref.path + "/" + e.getKey(), e.getValue());
            }
        }
        for (Registration r : new ArrayList<>(registrations)) {
            deliver(r);
        }
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(null, ref);
                }
                source.setResult(null);
            }
        });
        return source.getTask();
    }

    synchronized void addListener(Query query, ValueEventListener listener, boolean once) {
        Registration r = new Registration(query, listener, once);
        registrations.add(r);
        deliver(r);
    }

    synchronized void removeListener(Query query, ValueEventListener listener) {
        for (Registration r : new ArrayList<>(registrations)) {
            if (r.listener == listener && r.query.path.equals(query.path)) {
                registrations.remove(r);
            }
        }
    }

    /** Posts the registration's current value, if it differs from the one it last heard. */
    private void deliver(final Registration r) {
        final DataSnapshot snapshot = r.query.snapshot();
        if (r.heard && Objects.equals(snapshot.value, r.last)) {
            return;
        }
        r.heard = true;
        r.last = snapshot.value;
        if (r.once) {
            registrations.remove(r);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    if (!r.once && !registrations.contains(r)) {
                        return;
                    }
                }
                r.listener.onDataChange(snapshot);
            }
        });
    }
}
