/*
 * Drives the guest screens of HomeActivity as a user would, with UserSteps helpers, and checks the
 * results both on screen and through a GuestsRepository opened on the same application. One test
 * adds, edits, swipes away and restores guests across the organizer's two pages and the home tab.
 * Another picks phone contacts served by the PhoneContacts provider through a debounced search in
 * AddGuestActivity. A third checks that a local option change survives a later remote write. The
 * helpers below find pager pages, fake a swipe, and read list and snackbar texts.
 */
package ru.dalletro.android.presentation.guests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.dalletro.android.UserSteps.click;
import static ru.dalletro.android.UserSteps.dialog;
import static ru.dalletro.android.UserSteps.idle;
import static ru.dalletro.android.UserSteps.launch;
import static ru.dalletro.android.UserSteps.launching;
import static ru.dalletro.android.UserSteps.openTab;
import static ru.dalletro.android.UserSteps.row;
import static ru.dalletro.android.UserSteps.text;
import static ru.dalletro.android.UserSteps.type;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import ru.dalletro.android.R;
import ru.dalletro.android.activities.HomeActivity;
import ru.dalletro.android.models.vo.LongPullVo.GuestInfo;
import ru.dalletro.android.models.vo.SideType;
import ru.dalletro.android.presentation.guests.add.AddGuestActivity;
import ru.dalletro.android.repositories.GuestsRepository;
import ru.dalletro.android.utils.ColorHelper;
import ru.dalletro.android.utils.Settings;

@RunWith(RobolectricTestRunner.class)
public class GuestsJobsTest {

    /**
     * Tests read stored guests through this repository, built on the application the screens use,
     * instead of through the views.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final GuestsRepository guests = new GuestsRepository(app);
    /**
     * Stands in for the computation scheduler only where a test installs it, so that search can
     * move the debounce time forward by hand.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetSchedulers() {
        // Drops any scheduler handler a test installed, so the next test gets real schedulers
        // again.
        RxJavaPlugins.reset();
    }

    /**
     * The tall screen gives the lists room to lay out every row the test looks up by position.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void guestsAreAddedSetCountedSwipedAwayAndBackAndTheBridePageListsHerSide() {
        HomeActivity home = launch();
        Fragment organizer = openTab(home, R.id.navigation_guest_list);
        // This view of the first page is kept and reused after other pages are shown, so its rows
        // are read later without fetching the page again.
        View all = page(organizer, 0).requireView();
        // An empty name is submitted first; the dialog staying open shows that the name is
        // refused, and the same dialog then takes Анна.
        DialogFragment add = addGuest(page(organizer, 0), R.id.create_button, "");
        assertTrue(add.getDialog().isShowing());
        type(add.requireView(), R.id.add_guest_name, "Анна");
        click(add.requireView(), R.id.add_guest_button);
        addGuest(page(organizer, 0), R.id.create_new_guest, "Борис");
        // Guests are stored in the order they were added.
        assertEquals(List.of("Анна", "Борис"), names(guests.getAllInvitedGuests()));

        // A guest added from the second page gets the bride side, so that page lists only Вера.
        addGuest(showPage(organizer, 1), R.id.create_button, "Вера");
        assertEquals(List.of("Вера"), shown(page(organizer, 1).requireView()));
        assertEquals(SideType.BRIDE, guests.getAllInvitedGuests().get(2).getSideType());

        showPage(organizer, 0);
        // Tapping the first card opens the options dialog, where Анна is moved to the bride side,
        // confirmed and renamed before the save.
        click(row(all, R.id.content, 0), R.id.guest_card_container);
        View options = dialog(page(organizer, 0), "AllGuestsFragment").requireView();
        click(options, R.id.bride);
        click(options, R.id.confirmed_checkbox);
        type(options, R.id.guest_name, "Анна Петрова");
        // The second card is taken before the save, so the tap below goes to a view that was laid
        // out before the updated list.
        View card = row(all, R.id.content, 1).findViewById(R.id.guest_card_container);
        options.findViewById(R.id.update_status_button).performClick();
        card.performClick(); // a tap landing before the updated list is laid out
        idle();
        // The chips count all three guests and the one confirmed guest.
        assertEquals(home.getString(R.string.guest_total_formatter, 3), text(all, R.id.total_chip));
        assertEquals(home.getString(R.string.guest_confirmed_formatter, 1), text(all, R.id.confirmed_chip));

        // Swiping the second row, Борис, deletes him from the store and offers the undo in a
        // snackbar.
        swipeLeft(row(all, R.id.content, 1));
        assertEquals(List.of("Анна Петрова", "Вера"), names(guests.getAllInvitedGuests()));
        assertEquals(home.getString(R.string.add_guest_fragment_delete, "Борис"), snackbar(home));
        click(home.getWindow().getDecorView(), R.id.snackbar_action);
        // After the undo Борис is back in the middle of the first page, while the bride page shows
        // Анна Петрова because her side was changed.
        assertEquals(List.of("Анна Петрова", "Борис", "Вера"), shown(all));
        assertEquals(List.of("Анна Петрова", "Вера"), shown(showPage(organizer, 1).requireView()));

        List<String> homeRows = texts(openTab(home, R.id.navigation_home).requireView());
        // The home tab shows each count as the text laid out right after its label.
        assertEquals("3", homeRows.get(homeRows.indexOf(home.getString(R.string.main_guests_total)) + 1));
        assertEquals("1", homeRows.get(homeRows.indexOf(home.getString(R.string.main_guests_confirmed)) + 1));
    }

    @Test
    public void contactsTickedThroughASearchAreSavedAndListedUpToTheFreeLimit() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // Debounced work scheduled on the computation scheduler now waits on the test clock until
        // search advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ActivityController<HomeActivity> home = launching();
        Fragment organizer = openTab(home.get(), R.id.navigation_guest_list);
        click(page(organizer, 0).requireView(), R.id.from_phone_button);
        // The button only starts AddGuestActivity; the intent is caught here and that activity is
        // built from it by hand.
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        // Home is paused and stopped, as it would be under the contacts screen, and it is
        // restarted after that screen finishes.
        home.pause().stop();
        AddGuestActivity contacts = Robolectric.buildActivity(AddGuestActivity.class, started).setup().get();
        View screen = contacts.findViewById(android.R.id.content);
        // An empty query shows every contact; the rows show only the first part of each name.
        search(screen, "");
        assertEquals(List.of("Анна", "Борис"), shown(screen.findViewById(R.id.content), R.id.first_name_text_view));
        search(screen, "анна");
        // Each contact is ticked as the only row left by its own query, so ticks have to survive a
        // change of filter.
        click(row(screen, R.id.content, 0), R.id.guest_checkbox);
        search(screen, "бор");
        click(row(screen, R.id.content, 0), R.id.guest_checkbox);
        click(screen, R.id.search_tab_cancel);
        // A null query types nothing and only lets the debounce run, so the list refreshes after
        // the cancel cleared the search.
        search(screen, null);
        click(screen, R.id.add_selected_guests);
        assertTrue(contacts.isFinishing());

        home.restart().resume();
        idle();
        // Both ticked contacts are stored with the full contact name in the first name, and each
        // gets a non-zero avatar colour.
        assertEquals(List.of("Анна Петрова", "Борис Иванов"), names(guests.getAllInvitedGuests()));
        assertNotEquals(0, guests.getAllInvitedGuests().get(0).getAvatarColor());
        assertEquals(List.of("Анна Петрова", "Борис Иванов"), shown(page(organizer, 0).requireView()));

        // Thirteen more guests make fifteen in all.
        for (int i = 0; i < 13; i++) {
            guests.addGuest(new GuestInfo.Builder().setFirstName("Гость " + i).build());
        }
        click(page(organizer, 0).requireView(), R.id.from_phone_button);
        // At fifteen guests the button starts no activity and shows the limit message instead.
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        assertEquals(home.get().getString(R.string.gold_status_guest_limit_exceeded), snackbar(home.get()));
    }

    @Test
    public void aSignedInUsersOptionChangeOutlivesTheNextRemoteChange() {
        // A signed-in user and a wedding key tie this device's guests to the shared wedding data.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("bride@mail.example", "secret1");
        Settings.get().setWeddingKey("w1");
        Fragment all = page(openTab(launch(), R.id.navigation_guest_list), 0);
        addGuest(all, R.id.create_new_guest, "Анна");
        click(row(all.requireView(), R.id.content, 0), R.id.guest_card_container);
        click(dialog(all, "AllGuestsFragment").requireView(), R.id.confirmed_checkbox);
        // Cancelling the dialog after ticking the box must still keep Анна's confirmed state.
        dialog(all, "AllGuestsFragment").getDialog().cancel();
        // A guest written under the wedding key stands for a remote change from the partner.
        FirebaseDatabase.getInstance().getReference().child("weddings/w1/guests/fromPartner")
                .setValue(new GuestInfo.Builder().setFirstName("Борис").setAvatarColor(ColorHelper.getColor()).build());
        idle();
        // The remote write must not undo the local confirmation, so the confirmed count stays at
        // one.
        assertEquals(1, guests.getConfirmedCount());
    }

    /** The phone's part: its contacts provider answers with two names. */
    public static class PhoneContacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets the same two rows whatever the uri or selection. A MatrixCursor row
         * must match the column count, so callers must ask for exactly one column.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"Анна Петрова"});
            cursor.addRow(new Object[] {"Борис Иванов"});
            return cursor;
        }
        /**
         * Writes and type lookups are not needed by the tests and do nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Reads the page fragment straight from the pager's adapter, so it need not be the tab on
     * screen.
     */
    private static Fragment page(Fragment organizer, int position) {
        ViewPager pager = organizer.requireView().findViewById(R.id.viewpager);
        return ((GuestViewPager) pager.getAdapter()).getItem(position);
    }

    private static Fragment showPage(Fragment organizer, int position) {
        ((TabLayout) organizer.requireView().findViewById(R.id.tablayout)).getTabAt(position).select();
        // Idling lets the pager switch to the selected tab and lay it out before the page is
        // returned.
        idle();
        return page(organizer, position);
    }

    /**
     * Returns the dialog so that a caller can check that a refused name left it open.
     */
    private static DialogFragment addGuest(Fragment page, int button, String name) {
        click(page.requireView(), button);
        DialogFragment add = dialog(page, "AddGuestDialog");
        type(add.requireView(), R.id.add_guest_name, name);
        click(add.requireView(), R.id.add_guest_button);
        return add;
    }

    /** Typing in the search bar: the list follows after its 300 ms pause. */
    private void search(View screen, String query) {
        // Typing restarts the debounce, and advancing the test clock by its full 300 ms lets the
        // filtered list through.
        if (query != null) type(screen, R.id.search_tab_edit_text, query);
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS);
        idle();
    }

    private static void swipeLeft(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        // The touch starts 10 px inside the list's right edge, at the row's vertical middle.
        float x = list.getWidth() - 10, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 10 ms apart, each step a tenth of x to the left; with a 1000 px list x is
            // 990 and the moves go 891, 792 and so on down to 0.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * x / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 0, y, 0));
        // A second on the main looper lets the swipe animation end and the removal and snackbar
        // follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String snackbar(Activity activity) {
        return text(activity.getWindow().getDecorView(), R.id.snackbar_text);
    }

    private static List<String> names(List<GuestInfo> stored) {
        return stored.stream().map(GuestInfo::getFirstName).collect(Collectors.toList());
    }

    /**
     * The first-name text of each row in a screen's content list.
     */
    private static List<String> shown(View screen) {
        return shown(screen.findViewById(R.id.content), R.id.first_name_text_view);
    }

    /** The texts of one view in each row of a list, as laid out. */
    private static List<String> shown(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Counts the adapter's items, so every item must be laid out as a row or row cannot find
        // it.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, list.getId(), i), id));
        }
        return texts;
    }

    /** Every text on a screen, top to bottom. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        // Walks depth first, adding a view's own text before its children's, so the order follows
        // the layout tree.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
