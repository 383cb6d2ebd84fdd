// Stand-in for the Firebase Realtime Database: a location in the in-memory tree that can be written.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError databaseError, DatabaseReference databaseReference);
    }

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null, null, Integer.MAX_VALUE);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, path + "/" + pathString);
    }

    /** Writes the value (a bean, map, list or plain value; null removes it). */
    public Task<Void> setValue(Object value) {
        return db.write(this, null, value, null);
    }

    /** Each key is a path below this location, whose value is replaced. */
    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        db.write(this, update, null, listener);
    }
}
