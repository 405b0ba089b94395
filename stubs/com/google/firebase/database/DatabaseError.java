// Stand-in for Firebase Realtime Database's error, which no registry serves here: the database
// file could not be read.
package com.google.firebase.database;

public class DatabaseError {
    DatabaseError() {
    }
}
