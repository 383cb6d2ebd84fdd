// Stand-in for Firebase Auth: the result of a sign-up or sign-in (the app reads none of it).
package com.google.firebase.auth;

public interface AuthResult {
}
