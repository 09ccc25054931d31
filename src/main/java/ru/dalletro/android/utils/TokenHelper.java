/*
 * Saves a token's expiry as absolute epoch seconds through SessionManager and compares it with the
 * current time.
 */
package ru.dalletro.android.utils;

public class TokenHelper {

    public static void saveExpirationTime(long expiresIn) {
        long now = System.currentTimeMillis() / 1000l;
        long expirationTime = now + expiresIn;
        SessionManager.get().saveExpirationTime(expirationTime);

    }

    public static boolean isTokenExpired() {
        long now = System.currentTimeMillis() / 1000l;
        return now > SessionManager.get().getExpirationTime();
    }
}
