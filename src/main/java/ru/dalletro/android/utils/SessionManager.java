/*
 * Stores session state in one private SharedPreferences file: a session id, the user profile as
 * Gson JSON, an access token, its expiration time, a call value and a currency symbol. get()
 * lazily creates a shared instance from the application context. The constructor is public, so
 * other instances can be made over the same file. Every write uses apply(), which updates memory
 * at once and writes to disk in the background. A session counts as active while a non-empty
 * session id is stored.
 */
package ru.dalletro.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import ru.dalletro.android.HandyApplication;
import ru.dalletro.android.models.UserProfile;

public class SessionManager {

    private static SessionManager sInstance;

    private final SharedPreferences sharedpreferences;

    private static final String PREF_FILE = "prefs:session_manager";

    private static final String PREF_SESSION_ID = "pref:session_id";
    private static final String PREF_CALL = "pref:call";

    private static final String PREF_USER = "pref:user";
    private static final String PREF_ACCESS_TOKEN = "token";
    private static final String PREF_EXPIRATION_TIME = "ex_time";
    private static final String PREF_CURRENCY = "currency";

    public static final SessionManager get() {
        if (sInstance == null) {
            sInstance = new SessionManager(HandyApplication.getContext());
        }
        return sInstance;
    }

    public SessionManager(Context context) {
        sharedpreferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public boolean hasActiveSession() {
        // TextUtils.isEmpty treats both a missing id (null) and an empty string as no session.
        return !TextUtils.isEmpty(getSessionId());
    }

    public String getSessionId() {

        return sharedpreferences.getString(PREF_SESSION_ID, null);
    }

    public void storeSessionId(String id) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(PREF_SESSION_ID, id);
        editor.apply();
    }

    public void clearSessionId() {
        // Passing null to putString removes the key, so getSessionId returns null afterwards.
        storeSessionId(null);
    }

    public UserProfile getSessionUser() {
        String json = sharedpreferences.getString(PREF_USER, null);
        Gson gson = new Gson();
        // With no stored user the JSON is null, and Gson returns null for it, so callers must
        // handle a null profile.
        return gson.fromJson(json, UserProfile.class);
    }

    public void storeSessionUser(UserProfile user) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(user);
        editor.putString(PREF_USER, json);
        editor.apply();
    }

    public void clearSessionUser() {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(PREF_USER, null);
        editor.apply();
    }

    public void storeSessionCall(int call) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(PREF_CALL, call);
        editor.apply();
    }

    public void saveToken(String token) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(PREF_ACCESS_TOKEN, token);
        editor.apply();
    }

    public String getCurrency(){
        // Returns ₽ when no symbol has been saved; AssetReader.getTasksJson saves ₹ or $ for
        // non-matching languages.
        return sharedpreferences.getString(PREF_CURRENCY, "₽");
    }

    public void saveCurrency(String currency){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(PREF_CURRENCY, currency);
        editor.apply();
    }
    public String getToken() {
        return sharedpreferences.getString(PREF_ACCESS_TOKEN, null);
    }

    public void saveExpirationTime(long time) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putLong(PREF_EXPIRATION_TIME, time);
        editor.apply();
    }

    public long getExpirationTime() {
        // Returns 0 when no expiration time has been saved.
        return sharedpreferences.getLong(PREF_EXPIRATION_TIME, 0);
    }


    /**
     * Removes only the session id and the user; the token, expiration time, call value and
     * currency stay stored.
     */
    public void clearSession() {
        clearSessionId();
        clearSessionUser();
    }

}
