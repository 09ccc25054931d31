// Stand-in for Firebase Auth: the result of a successful sign-up or sign-in.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
