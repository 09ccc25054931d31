package ru.dalletro.android;

import java.lang.reflect.Field;

/**
 * The application Robolectric gives every test (it picks "Test" + the manifest's class by name).
 * Robolectric keeps one class loader for all tests, so the process-wide singletons of the app and
 * of stubs/ would carry one test's settings, signed-in user and database tree into the next; they
 * are cleared before the app starts again, as a new process would find them.
 */
public class TestHandyApplication extends HandyApplication {

    @Override
    public void onCreate() {
        // These fields are cleared before super.onCreate, which may create them again for this
        // test.
        clear("ru.dalletro.android.utils.Settings", "sInstance");
        clear("ru.dalletro.android.utils.SessionManager", "sInstance");
        clear("ru.dalletro.android.repositories.VkIdeasRepository", "single_instance");
        clear("ru.dalletro.android.repositories.FavoriteServiceProviderRepository", "single_instance");
        // The Firebase entries are reset too, so each test starts with a fresh database and no
        // signed-in user.
        clear("com.google.firebase.database.FirebaseDatabase", "instance");
        clear("com.google.firebase.auth.FirebaseAuth", "instance");
        super.onCreate();
    }

    private static void clear(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            // The null receiver is used because these fields are static. A renamed class or field
            // stops the run instead of leaving old state behind.
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
