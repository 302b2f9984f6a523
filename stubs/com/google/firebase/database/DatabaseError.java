// Replacement for the Firebase Realtime Database client: the in-memory tree never refuses a read,
// so nothing makes this error.
package com.google.firebase.database;

public class DatabaseError {
}
