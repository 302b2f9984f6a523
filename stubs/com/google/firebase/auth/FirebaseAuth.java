// Stand-in for Firebase Auth, which no registry reached here serves: email accounts kept in memory
// for the life of the process, with only the members that the app calls.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in user, or null until someone signs in or creates an account. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Registers the account under a new uid and signs it in. Empty arguments throw, as in Firebase. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        requireNotEmpty(email, password);
        if (users.containsKey(email)) {
            return Tasks.forException(new Exception("The account can't be created"));
        }
        passwords.put(email, password);
        users.put(email, new FirebaseUser(UUID.randomUUID().toString()));
        return signInWithEmailAndPassword(email, password);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        requireNotEmpty(email, password);
        if (!password.equals(passwords.get(email))) {
            return Tasks.forException(new Exception("The email or the password is wrong"));
        }
        currentUser = users.get(email);
        return Tasks.forResult(new AuthResult());
    }

    private static void requireNotEmpty(String email, String password) {
        if (email.isEmpty() || password.isEmpty()) {
            throw new IllegalArgumentException("The email and the password must not be empty");
        }
    }
}
