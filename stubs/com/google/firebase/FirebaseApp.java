// Stand-in for the Firebase core: holds the application Context that Firebase features which need
// one (here Remote Config, to read its defaults XML, and Storage, to open content:// Uris) use.
// The real SDK is handed the Context by a ContentProvider at process start; this replacement has
// no manifest entry, so it learns it from initializeApp(Context) or from the first Firebase call
// that takes a Context (FirebaseAnalytics.getInstance). The latest Context given wins.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        Context application = context.getApplicationContext();
        if (application == null) {
            application = context;
        }
        if (instance == null || instance.applicationContext != application) {
            instance = new FirebaseApp(application);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
