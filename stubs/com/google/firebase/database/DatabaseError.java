// Stand-in for the Firebase Realtime Database: an error reported to listeners (the in-memory
// database reports none).
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error");
    }
}
