// Stand-in for Firebase Auth: accounts live in this process only (e-mail, compared without
// regard to case, and password). Creating an account that exists, or signing in with an unknown
// e-mail or a wrong password, gives a failed Task; success signs the account in as currentUser.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseAuth {

    private static final String UID_CHARS =
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private static FirebaseAuth instance;

    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in account, or null. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Unlike Firebase Auth, any e-mail and any password are accepted, even one shorter than six
     * characters. A taken address fails with a plain Exception rather than a
     * FirebaseAuthUserCollisionException, and the returned Task has already completed.
     */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String id = email.toLowerCase(Locale.ROOT);
        if (users.containsKey(id)) {
            return Tasks.forException(
                    new Exception("The email address is already in use by another account."));
        }
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            uid.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
        }
        FirebaseUser user = new FirebaseUser(uid.toString(), email);
        users.put(id, user);
        passwords.put(id, password);
        return signedIn(user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String id = email.toLowerCase(Locale.ROOT);
        FirebaseUser user = users.get(id);
        if (user == null) {
            return Tasks.forException(new Exception(
                    "There is no user record corresponding to this identifier."));
        }
        if (!passwords.get(id).equals(password)) {
            return Tasks.forException(new Exception(
                    "The password is invalid or the user does not have a password."));
        }
        return signedIn(user);
    }

    private Task<AuthResult> signedIn(final FirebaseUser user) {
        currentUser = user;
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }
}
