// Stand-in for Firebase Realtime Database: the unchecked error for bad paths, values that cannot
// be stored or read back as the requested class, and DatabaseError.toException().
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
