/*
 * Robolectric tests of the catalogue side, run against the replacement server from
 * WithReplacementServer. They cover choosing a city in the first-run prompt and changing it
 * through the cities screens with search. They check a category's vendor list, where paid vendors
 * come first, then free visible ones, then VK groups, with more groups paged in on over-scroll.
 * They also check a public vendor profile that dials and counts views and calls, a profile's
 * rating, and a VK vendor profile's album photos. inMoscowWithVendors and storeVendor seed the
 * database, storedVendor reads a vendor back once, and openCategory and openFirstRow walk from the
 * grid to a list and its first row.
 */
package ru.dalletro.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static ru.dalletro.android.UserSteps.idle;
import static ru.dalletro.android.UserSteps.launch;
import static ru.dalletro.android.UserSteps.open;
import static ru.dalletro.android.UserSteps.row;
import static ru.dalletro.android.UserSteps.started;
import static ru.dalletro.android.UserSteps.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import ru.dalletro.android.WithReplacementServer;
import ru.dalletro.android.R;
import ru.dalletro.android.activities.public_vendor_details.PublicVendorProfileActivity;
import ru.dalletro.android.models.vendor.VendorDetails;
import ru.dalletro.android.utils.Settings;

@RunWith(RobolectricTestRunner.class)
public class VendorsTest extends WithReplacementServer {

    @Test
    public void cityIsPickedInThePromptThenChangedThroughTheCityScreens() throws Exception {
        Settings.get().storeCity(""); // no city chosen yet
        // A saved VK token makes the app see a signed-in VK user; the finally block logs out so
        // the token does not carry into other tests.
        VKAccessToken.tokenFromParameters(Map.of(VKAccessToken.ACCESS_TOKEN, "token", VKAccessToken.USER_ID, "1")).save();
        try {
            HomeActivity home = launch(R.id.navigation_content);
            Fragment catalogue = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            DialogFragment prompt = (DialogFragment) catalogue.getChildFragmentManager().findFragmentByTag("SelectCitiesDialogFragment");
            ListView cities = prompt.getView().findViewById(R.id.city_list);
            // Row 1 of the prompt's city list is Saint Petersburg, as the assertion below
            // confirms.
            cities.performItemClick(cities.getAdapter().getView(1, null, cities), 1, 1);
            idle();
            assertEquals("Санкт-Петербург", Settings.get().getCity());

            // The snackbar shown after the pick leads to CitiesActivity, which already displays
            // the new city.
            home.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
            ActivityController<CitiesActivity> citiesScreen = started(home, CitiesActivity.class);
            TextView current = citiesScreen.get().findViewById(R.id.current_city_value);
            assertEquals("Санкт-Петербург", current.getText().toString());
            citiesScreen.get().findViewById(R.id.current_city_layout).performClick();

            EditCitiesActivity picker = started(citiesScreen.get(), EditCitiesActivity.class).get();
            RecyclerView found = picker.findViewById(R.id.city_list);
            EditText search = picker.findViewById(R.id.search_tab_edit_text);
            // A name that matches no city empties the results, and waitUntil polls because the
            // search updates asynchronously.
            search.setText("Атлантида");
            waitUntil(() -> found.getAdapter().getItemCount() == 0);
            // The lowercase "каза" matches "Казань", so the search ignores case, and it yields
            // exactly one row.
            search.setText("каза");
            waitUntil(() -> found.getAdapter().getItemCount() == 1);
            row(found, 0).findViewById(R.id.city_name).performClick();
            // Picking a result finishes the picker and stores that city's code, 60.
            assertTrue(picker.isFinishing());
            assertEquals(60, Settings.get().getCityCode());

            // The pause and resume make the cities screen reread the stored city.
            citiesScreen.pause().resume();
            assertEquals("Казань", current.getText().toString());
        } finally {
            VKSdk.logout();
        }
    }

    @Test
    public void vendorListShowsPaidVendorsFirstThenVkGroupsAndPagesOnOverScroll() throws Exception {
        HomeActivity home = inMoscowWithVendors();
        assertEquals("Услуги", home.getSupportActionBar().getTitle().toString());
        home.findViewById(R.id.signup).performClick(); // not signed in to VK: the sign-up page opens
        assertEquals("https://m.vk.com/join", shadowOf(home).getNextStartedActivity().getDataString());
        ActivityController<GroupsListActivity> category = openCategory(home, 0);
        RecyclerView list = category.get().findViewById(R.id.groups_recycler_view);
        // the paid and the free visible vendor, then the first page of 20 VK groups
        waitUntil(() -> list.getAdapter().getItemCount() == 22);
        // The paid vendor is first in the list, ahead of the free one.
        TextView first = row(list, 0).findViewById(R.id.title_text_view);
        assertEquals("Студия «Белый зал»", first.getText().toString());

        // Scrolls to the last loaded row, then feeds the list's own touch listener a drag from
        // y=400 up to y=300 to trigger the next page.
        list.scrollToPosition(21);
        idle();
        View.OnTouchListener overScroll = shadowOf(list).getOnTouchListener();
        long now = SystemClock.uptimeMillis();
        overScroll.onTouch(list, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        overScroll.onTouch(list, MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 300, 0));
        overScroll.onTouch(list, MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 100, 300, 0));
        // The next page adds two groups, taking the count from 22 to 24.
        waitUntil(() -> list.getAdapter().getItemCount() == 24);

        // a category with neither vendors nor groups here shows an empty list
        RecyclerView empty = openCategory(home, 2).get().findViewById(R.id.groups_recycler_view);
        // The loading dialog is waited out first, so the count of 0 is read after loading rather
        // than before it.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, empty.getAdapter().getItemCount());

        // a closed list no longer follows its category
        category.pause().stop().destroy();
        // A new visible Moscow vendor appears in the database, but the destroyed list keeps its 24
        // rows.
        storeVendor(FirebaseDatabase.getInstance().getReference(), "1", "new-cakes", "Торты Нины", false, true);
        idle();
        assertEquals(24, list.getAdapter().getItemCount());
    }

    @Test
    public void publicVendorProfileShowsDetailsDialsAndCountsTheView() throws Exception {
        // Opens category 0, waits for its 22 rows and taps the first, paid row's main container.
        ActivityController<PublicVendorProfileActivity> shown = openFirstRow(0, 22, R.id.main_content_container, PublicVendorProfileActivity.class);
        PublicVendorProfileActivity profile = shown.get();
        assertEquals("Студия «Белый зал»", ((TextView) profile.findViewById(R.id.vendor_title)).getText().toString());
        // Opening the profile stores one view event for that vendor.
        assertEquals(1, storedVendor("paid-hall").getStat().getViewsStat().get(0).getEventsCount());

        profile.findViewById(R.id.button_call).performClick();
        // The main looper is run 3 seconds ahead so that delayed work posted by the call button
        // completes before the dial intent is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial number is the phone stored by storeVendor.
        assertEquals("tel:+7 900 123-45-67", dial.getDataString());
        assertEquals(1, storedVendor("paid-hall").getStat().getCallsStat().get(0).getEventsCount());

        // a second call and a return to the profile count one event each
        profile.findViewById(R.id.button_call).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The pause and resume count as a return to the profile, adding a second view next to the
        // second call.
        shown.pause().resume();
        assertEquals(2, storedVendor("paid-hall").getStat().getCallsStat().get(0).getEventsCount());
        assertEquals(2, storedVendor("paid-hall").getStat().getViewsStat().get(0).getEventsCount());
    }

    @Test
    public void profileOfAVendorWithoutAvatarShowsItsRating() {
        VendorDetails vendor = new VendorDetails();
        vendor.setVendorFirebaseKey("no-avatar");
        vendor.setRating(4.0);
        PublicVendorProfileActivity profile = open(PublicVendorProfileActivity.class,
                PublicVendorProfileActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), vendor));
        // A vendor with no avatar URL still shows its 4.0 rating exactly.
        assertEquals(4f, ((RatingBar) profile.findViewById(R.id.ratingBar)).getRating(), 0f);
    }

    @Test
    public void vkVendorProfileShowsThePhotosOfTheGroupsFirstAlbum() throws Exception {
        // group 101's albums answer with an error status: that profile shows no photos
        VkVendorProfileFlowActivity failing = open(VkVendorProfileFlowActivity.class,
                VkVendorProfileFlowActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 101));
        // Category 1 has exactly one row; tapping its contact layout opens the VK vendor profile.
        VkVendorProfileFlowActivity profile = openFirstRow(1, 1, R.id.contact_layout, VkVendorProfileFlowActivity.class).get();
        RecyclerView photos = profile.findViewById(R.id.picker);
        // album 3001 of group 301: its three photos, not those of the group's other album
        waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 3);
        // The profile whose albums failed never gets a photo adapter at all.
        assertNull(((RecyclerView) failing.findViewById(R.id.picker)).getAdapter());

        // photo 2 lacks the 807 size: its thumbnail opens it, at 604, in the gallery
        row(photos, 1).findViewById(R.id.portfolio_image).performClick();
        Intent gallery = shadowOf(profile).getNextStartedActivity();
        // The gallery intent carries the photo URLs and a start position, and the URL at that
        // position is the 604 size of photo 2.
        assertEquals("https://example.org/vk/301-2-604.jpg", gallery.getStringArrayExtra(GalleryActivity.EXTRA_PHOTOS)[gallery.getIntExtra(GalleryActivity.EXTRA_POSITION, -1)]);
    }

    /** Moscow chosen, and vendors stored in the database: paid, free, hidden, and one elsewhere. */
    private static HomeActivity inMoscowWithVendors() {
        // City and country codes are both 1, matching the "1" city segment storeVendor uses for
        // Moscow vendors.
        Settings.get().storeCity("Москва");
        Settings.get().storeCityCode(1);
        Settings.get().storeCountryCode(1);
        DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        // Only paid-hall and free-flowers are visible in Moscow; hidden-cakes is not public and
        // spb-photo is stored under city "2".
        storeVendor(database, "1", "paid-hall", "Студия «Белый зал»", true, true);
        storeVendor(database, "1", "free-flowers", "Цветы от Веры", false, true);
        storeVendor(database, "1", "hidden-cakes", "Торты Лоры", false, false);
        storeVendor(database, "2", "spb-photo", "Фото на Неве", true, true);
        return launch(R.id.navigation_content);
    }

    private static void storeVendor(DatabaseReference database, String city, String key, String title,
                                    boolean paid, boolean visible) {
        VendorDetails vendor = new VendorDetails();
        vendor.setVendorFirebaseKey(key);
        vendor.setVendorTitle(title);
        vendor.setPhone("+7 900 123-45-67");
        vendor.setAvatarUrl("https://example.org/vendors/" + key + ".jpg");
        vendor.setPayedAccount(paid);
        vendor.setPublicVisible(visible);
        // Each vendor is written twice: into the listing at vendors/1/<city>/1/<key>, the same
        // shape the cabinet test reads, and into vendors_details/<key>.
        database.child("vendors").child("1").child(city).child("1").child(key).setValue(vendor);
        database.child("vendors_details").child(key).setValue(vendor);
    }

    private static VendorDetails storedVendor(String key) {
        // A one-element array lets the anonymous listener hand back its result.
        VendorDetails[] stored = new VendorDetails[1];
        DatabaseReference details = FirebaseDatabase.getInstance().getReference().child("vendors_details").child(key);
        ValueEventListener reader = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                stored[0] = snapshot.getValue(VendorDetails.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        // The listener is added, idling delivers the current value, and it is removed at once, so
        // this is a single read; without data the result is null.
        details.addValueEventListener(reader);
        idle();
        details.removeEventListener(reader);
        return stored[0];
    }

    /** Taps the first row of a category's vendor list once all its rows are in: the screen it opens. */
    private static <T extends Activity> ActivityController<T> openFirstRow(int category, int rows, int tapped, Class<T> screen)
            throws InterruptedException {
        GroupsListActivity vendors = openCategory(inMoscowWithVendors(), category).get();
        RecyclerView list = vendors.findViewById(R.id.groups_recycler_view);
        // Waiting for the full row count before tapping ensures row 0 is the final first row.
        waitUntil(() -> list.getAdapter().getItemCount() == rows);
        row(list, 0).findViewById(tapped).performClick();
        return started(vendors, screen);
    }

    /** The vendor list of the catalogue's category at this grid position. */
    private static ActivityController<GroupsListActivity> openCategory(HomeActivity home, int position) {
        GridView grid = home.findViewById(R.id.gridview);
        // Clicks the grid item at the given position, then returns the GroupsListActivity that the
        // click started.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return started(home, GroupsListActivity.class);
    }
}
