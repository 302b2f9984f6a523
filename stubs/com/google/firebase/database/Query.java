// Replacement for the Firebase Realtime Database client: a path to listen to, with the order of
// its children.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class Query {
    /** Each key followed by '/'; the root is "". */
    final String path;
    /** The child whose value orders the children, or null to order them by key. */
    private final String orderBy;

    Query(String path, String orderBy) {
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String key) {
        return new Query(path, key);
    }

    /** The listener gets the current value now and again after every change at, under or above the path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().listeners.put(listener, this);
        deliver(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().listeners.remove(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener);
    }

    /** Calls the listener on the main thread, after the call that caused it has returned. */
    void deliver(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(FirebaseDatabase.getInstance().valueAt(path), orderBy));
            }
        });
    }
}
