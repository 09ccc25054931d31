// Stand-in for Firebase Realtime Database: the error a ValueEventListener's onCancelled receives.
// The in-process tree never denies a read, so nothing raises one today; the type is what the
// listeners are declared with.
package com.google.firebase.database;

public class DatabaseError {

    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message + " (code " + code + ")";
    }
}
