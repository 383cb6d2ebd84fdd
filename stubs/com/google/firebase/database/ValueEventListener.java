// Stand-in for the Firebase Realtime Database: told of the value at a location and of each change.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
