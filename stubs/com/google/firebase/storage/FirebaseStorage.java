// Stand-in for Firebase Storage, which no registry serves here: the bucket is the local folder
// that the system property firebase.storage.dir names (none: an empty bucket).
package com.google.firebase.storage;

/**
 * Works without an initialized FirebaseApp, which Firebase's getInstance requires.
 */
public class FirebaseStorage {
    /** System property naming the folder that holds the bucket's objects. */
    public static final String DIR_PROPERTY = "firebase.storage.dir";

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
