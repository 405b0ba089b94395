// Stand-in for Firebase Realtime Database, which no registry serves here: the database is the
// JSON tree in the local file that the system property firebase.database.file names (none: an
// empty database).
package com.google.firebase.database;

import java.util.Collections;

/**
 * Works without an initialized FirebaseApp, unlike Firebase, whose getInstance throws without one.
 */
public class FirebaseDatabase {
    /** System property naming the JSON file that holds the database tree. */
    public static final String FILE_PROPERTY = "firebase.database.file";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.emptyList());
    }
}
