package ru.dalletro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ru.dalletro.android.activities.HomeActivity;
import ru.dalletro.android.activities.SettingsActivity;

/** What a user does in the app under Robolectric: start it, switch tabs, find and touch rows. */
public final class UserSteps {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private UserSteps() {
    }

    /** Runs what the main thread has due, and a few frames on, so lists lay out and animate. */
    public static void idle() {
        // Half a second of simulated time. It advances only the paused main looper's clock, not
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The app from its launcher intent. */
    public static HomeActivity launch() {
        return launching().get();
    }

    /** The app from its launcher intent, showing the given bottom tab. */
    public static HomeActivity launch(int tab) {
        HomeActivity home = launch();
        openTab(home, tab);
        return home;
    }

    /** The same, with its controller for pausing and resuming it. */
    public static ActivityController<HomeActivity> launching() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup runs create, start, post-create, resume and makes the activity visible.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        idle();
        return home;
    }

    /** Selects a tab of the bottom navigation and returns the fragment it shows. */
    public static Fragment openTab(HomeActivity home, int itemId) {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(itemId);
        idle();
        // The container is read after idle so that the fragment transaction has been committed.
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public static void click(View screen, int id) {
        // An id that is not under the screen gives null, and the click then throws.
        screen.findViewById(id).performClick();
        idle();
    }

    public static void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        idle();
    }

    public static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The dialog that a fragment shows under this tag. */
    public static DialogFragment dialog(Fragment shownBy, String tag) {
        return (DialogFragment) shownBy.getParentFragmentManager().findFragmentByTag(tag);
    }

    /** The row of a list at this position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        // A null holder means the row was not laid out, and reading itemView then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static View row(View screen, int listId, int position) {
        return row((RecyclerView) screen.findViewById(listId), position);
    }

    /** Idles until the condition holds, for answers that come from other threads. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of a 20 ms sleep plus an idle, so at least four seconds of real time
        // pass before failing.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Checked once more so that a condition met on the last round still passes.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Sets the date picker shown last to the day (months from 1) and confirms it. */
    public static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so 5 becomes 4, which is May.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Sets the time picker shown last and confirms it. */
    public static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static void doubleTap(View view) {
        long start = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Two taps at (10,10) sharing one down time. The events come at 0, 60, 120 and 180 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + 60 * i, actions[i], 10, 10, 0));
        }
        idle();
    }

    /** Taps the row at this position of the list and returns the intent that the tap started. */
    public static Intent tapRow(Activity activity, int listId, int position) {
        row(activity.getWindow().getDecorView(), listId, position).performClick();
        idle();
        // Returns null if the tap started no activity. Each call consumes the intent it returns.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The settings hub, opened from the home menu. */
    public static SettingsActivity openSettings() {
        HomeActivity home = launch();
        // This fires the options item without opening the menu.
        shadowOf(home).clickMenuItem(R.id.action_settings);
        return next(home, SettingsActivity.class);
    }

    /** Fills the shown e-mail form and taps its sign-up button; returns the e-mail field. */
    public static EditText signUp(Activity activity, String email) {
        EditText field = activity.findViewById(R.id.email_edit_text);
        field.setText(email);
        // Six characters, which meets the Firebase Auth minimum password length.
        activity.<EditText>findViewById(R.id.password_edit_text).setText("secret1");
        activity.findViewById(R.id.signup_button).performClick();
        idle();
        return field;
    }

    /** What the in-process database holds at the path. */
    public static DataSnapshot read(String path) {
        DataSnapshot[] read = new DataSnapshot[1];
        ValueEventListener listener = new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) { read[0] = snapshot; }
            @Override public void onCancelled(DatabaseError error) { }
        };
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child(path);
        // idle delivers the first value. The listener is then removed so that later writes cannot
        // replace read[0]. The result stays null if nothing arrived.
        reference.addValueEventListener(listener);
        idle();
        reference.removeEventListener(listener);
        return read[0];
    }

    /** The activity that the given one started last, built and shown as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return started(from, type).get();
    }

    /** The activity of the given class that the intent starts, built and shown. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once if the intent targets another activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The same, with its controller; intents to other screens started before it are passed. */
    public static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent intent;
        // Intents for other classes are consumed until the matching one, which is consumed as
        // well.
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        assertNotNull(type.getSimpleName() + " was not started from " + from, intent);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** The row of the list that shows the text, scrolled into view. */
    public static View row(RecyclerView list, String text) {
        View row = rowShowing(list, text);
        assertNotNull("no row shows " + text, row);
        return row;
    }

    public static boolean listShows(RecyclerView list, String text) {
        return rowShowing(list, text) != null;
    }

    /** The first row that shows the text, scrolled into view, or null when none does. */
    private static View rowShowing(RecyclerView list, String text) {
        // Each row is scrolled to in turn because the list binds only the rows on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && shows(holder.itemView, text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Whether the view or one of its children is a text view showing exactly the text. */
    private static boolean shows(View view, String text) {
        // The match is exact and case-sensitive, so partial text does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A finger dragging the row to the left across most of the list, as a swipe-to-delete. */
    public static void swipeLeft(RecyclerView list, View row) {
        long down = SystemClock.uptimeMillis();
        // The swipe starts at 90% of the width and moves 8% in each of ten steps, ending at 10%.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() * 0.9f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            x -= list.getWidth() * 0.08f;
            // Moves are 10 ms apart, and the up event follows at 110 ms.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // The second idle gives work posted during the first one its own half second.
        idle();
    }
}
