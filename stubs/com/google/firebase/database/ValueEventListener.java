// Stand-in for Firebase Realtime Database: receives the data at a location when it is attached
// and again after every change of that data (a Java interface, so Kotlin lambdas/objects fit).
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
