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
            return complete("The email address is already in use by another account.", null);
        }
        if (password == null || password.length() < 6) {
            return complete("The given password is invalid. [ Password should be at least 6 characters ]", null);
        }
        FirebaseUser user = new FirebaseUser(newUid(), email);
        users.put(email, user);
        passwords.put(email, password);
        return complete(null, user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!users.containsKey(email)) {
            return complete("There is no user record corresponding to this identifier. The user may have been deleted.", null);
        }
        if (!passwords.get(email).equals(password)) {
            return complete("The password is invalid or the user does not have a password.", null);
        }
        return complete(null, users.get(email));
    }

    /** The first sign-in with a provider's token makes an account for it. */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String key = credential.provider + ":" + credential.token;
        if (!users.containsKey(key)) {
            users.put(key, new FirebaseUser(newUid(), null));
        }
        return complete(null, users.get(key));
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        // No e-mail is sent in this stub; the task only fails or succeeds, depending on whether
        // the address has an account.
        return complete(users.containsKey(email) ? null
                : "There is no user record corresponding to this identifier. The user may have been deleted.", null);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private String newUid() {
        return String.format("uid%04d", nextUid++);
    }

    /** A task that fails with the error, or succeeds and signs in the user (if any), on the main looper. */
    private <T> Task<T> complete(final String error, final FirebaseUser signedIn) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    // Each failure here is a plain Exception carrying the message, unlike
                    // Firebase, which fails with FirebaseAuthException subclasses such as
                    // FirebaseAuthUserCollisionException.
                    source.setException(new Exception(error));
                } else {
                    synchronized (FirebaseAuth.this) {
                        if (signedIn != null) {
                            currentUser = signedIn;
                        }
                    }
                    // The sign-in calls succeed here with a null AuthResult, unlike Firebase,
                    // whose AuthResult gives the signed-in user.
                    source.setResult(null);
                }
            }
        });
        return source.getTask();
    }
}
