// Stand-in for com.google.firebase.database.FirebaseDatabase (firebase-database is not served): the app
// only turns on offline persistence and reads nothing from the database.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing is synced from a database here, so there is nothing to keep offline.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }
}
