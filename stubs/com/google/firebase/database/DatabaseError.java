/*
 * Carries only a message, with no error code.
 */
package com.google.firebase.database;

/** Stand-in for Firebase's DatabaseError (see FirebaseDatabase); the data in this process never fails. */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
