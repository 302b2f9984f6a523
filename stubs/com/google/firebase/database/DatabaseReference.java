// Replacement for the Firebase Realtime Database client: a reference to one path of the tree.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    private static long pushed;

    DatabaseReference(String path) {
        super(path, null);
    }

    /** The reference to a path under this one; the path is split on '/'. */
    public DatabaseReference child(String path) {
        StringBuilder childPath = new StringBuilder(this.path);
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                childPath.append(key).append('/');
            }
        }
        return new DatabaseReference(childPath.toString());
    }

    /** A new child under a unique key that sorts after the keys pushed before it. */
    public DatabaseReference push() {
        return child(String.format("-%012d", ++pushed));
    }

    /** Stores the value, a plain object as its fields, and tells the listeners. */
    public void setValue(Object value) {
        getDatabase().setValue(path, value);
    }

    public FirebaseDatabase getDatabase() {
        return FirebaseDatabase.getInstance();
    }
}
