package ru.dalletro.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import java.util.concurrent.TimeUnit;

import ru.dalletro.android.dialogs.RateBrideListDialog;

/**
 * Asks for a store rating once the app has been installed for at least the configured number of
 * days and launched at least the configured number of times, until the user answers the dialog
 * either way. The positive answer opens the configured store url. The first launch date, the
 * launch count and the answer are kept in their own SharedPreferences file.
 */
public class RateBridelistApp {
    private static final String PREFS_NAME = "rate_bridelist_app";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_ANSWERED = "answered";
    private static final String DIALOG_TAG = "RateBrideListDialog";

    /**
     * Both fields are process-wide. init must run before showRateDialogIfNeeded, which reads the
     * config's fields directly.
     */
    private static Config config;
    private static DialogCallback callback;

    public static void init(Config config) {
        RateBridelistApp.config = config;
    }

    /**
     * Counts one launch; the first call also stores the install date. Call once per launch, before
     * showRateDialogIfNeeded.
     */
    public static void onCreate(Context context) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Only the first launch sets the date, so clearing the app's data starts the waiting
        // period over.
        if (!prefs.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        // Each call adds one to the stored count. apply returns at once and writes the file in the
        // background.
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    /**
     * Shows the dialog when both thresholds from init's Config are reached and the user has not
     * answered yet. The callback is read when a button is tapped, so it may be set afterwards.
     */
    public static void showRateDialogIfNeeded(final Activity activity, FragmentManager fragmentManager) {
        if (!shouldShowRateDialog(activity)) return;

        RateBrideListDialog dialog = RateBrideListDialog.newInstance();
        dialog.setClickListener(new RateBrideListDialog.RateDialogListener() {
            @Override
            public void onPositiveClicked() {
                // The answer is stored before the store page opens, so the dialog is not offered
                // again even if the user leaves the app.
                storeAnswered(activity);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.url)));
                if (callback != null) callback.onYesClicked();
            }

            @Override
            public void onNegativeClicked() {
                storeAnswered(activity);
                if (callback != null) callback.onNoClicked();
            }
        });
        // Each call that passes the check shows a new dialog under the same tag.
        dialog.show(fragmentManager, DIALOG_TAG);
    }

    /**
     * This replaces any earlier callback. Passing null stops the notifications.
     */
    public static void setCallback(DialogCallback callback) {
        RateBridelistApp.callback = callback;
    }

    private static boolean shouldShowRateDialog(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // Either answer ends the asking for good.
        if (prefs.getBoolean(KEY_ANSWERED, false)) return false;
        // With no stored date the default is now, so installedFor is about 0. Example: installDays
        // 3 needs 259,200,000 ms.
        long installedFor = System.currentTimeMillis() - prefs.getLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        // Both limits must be met: three days with two launches still waits when launchTimes is 5.
        return installedFor >= TimeUnit.DAYS.toMillis(config.installDays)
                && prefs.getInt(KEY_LAUNCH_TIMES, 0) >= config.launchTimes;
    }

    private static void storeAnswered(Context context) {
        getPrefs(context).edit().putBoolean(KEY_ANSWERED, true).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * When to ask: installDays days after the first launch and not before the launchTimes-th
     * launch. url is the store page the positive answer opens.
     */
    public static class Config {
        private final int installDays;
        private final int launchTimes;
        /**
         * The url is not in the constructor, so it must be set before the positive button can be
         * tapped.
         */
        private String url;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Told which button the user tapped, after the answer is stored.
     */
    public interface DialogCallback {
        void onYesClicked();

        void onNoClicked();
    }
}
