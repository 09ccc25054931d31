/*
 * Login outcome payload; the one-argument constructor leaves error null, which Gson omits, so that
 * form serializes only isSuccessfull.
 */
package ru.dalletro.android.analytics;

public class LoginEvent extends BaseUserEvent {
    private String error;
    private boolean isSuccessfull;

    public LoginEvent(boolean isSuccessfull) {
        this.isSuccessfull = isSuccessfull;
    }

    public LoginEvent(String error, boolean isSuccessfull) {
        this.error = error;
        this.isSuccessfull = isSuccessfull;
    }
}
