// Stand-in for Firebase Auth: accounts (e-mail/password, or an outside provider's token) live in
// memory in the app's process; each call answers with a Task completed on the main looper.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;
    private int nextUid = 1;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** For tests: forgets every account and signs out. */
    public static synchronized void resetForTests() {
        instance = null;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (users.containsKey(email)) {
            return signIn(null, "The email address is already in use by another account.");
        }
        if (password == null || password.length() < 6) {
            return signIn(null, "The given password is invalid. [ Password should be at least 6 characters ]");
        }
        FirebaseUser user = new FirebaseUser(newUid(), email);
        users.put(email, user);
        passwords.put(email, password);
        return signIn(user, null);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!users.containsKey(email)) {
            return signIn(null, "There is no user record corresponding to this identifier. The user may have been deleted.");
        }
        if (!passwords.get(email).equals(password)) {
            return signIn(null, "The password is invalid or the user does not have a password.");
        }
        return signIn(users.get(email), null);
    }

    /** The first sign-in with a provider's token makes an account for it. */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.token == null || credential.token.isEmpty()) {
            return signIn(null, "The supplied auth credential is malformed or has expired.");
        }
        String key = credential.provider + ":" + credential.token;
        if (!users.containsKey(key)) {
            users.put(key, new FirebaseUser(newUid(), null));
        }
        return signIn(users.get(key), null);
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        Exception error = users.containsKey(email) ? null
                : new Exception("There is no user record corresponding to this identifier. The user may have been deleted.");
        return complete(null, error, null);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private String newUid() {
        return String.format("uid%04d", nextUid++);
    }

    private Task<AuthResult> signIn(final FirebaseUser user, String error) {
        AuthResult result = new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        };
        return complete(result, error == null ? null : new Exception(error), user);
    }

    private <T> Task<T> complete(final T result, final Exception error, final FirebaseUser signedIn) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    source.setException(error);
                } else {
                    synchronized (FirebaseAuth.this) {
                        if (signedIn != null) {
                            currentUser = signedIn;
                        }
                    }
                    source.setResult(result);
                }
            }
        });
        return source.getTask();
    }
}
