/*
 * Drives the home tab against seeded local repositories under a Russian default locale, checking
 * the guest and budget rows, that ticking a task marks it completed in TaskRepository, and that
 * the names, date and cover chosen in the profile screen reach the header. The header test swaps
 * Picasso's process-wide singleton for an instance whose handler answers https requests with a
 * small bitmap and records each URI, so the cover loads without network. restore puts the locale
 * back and clears that singleton, so later tests build their own.
 */
package ru.dalletro.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.dalletro.android.UserSteps.idle;
import static ru.dalletro.android.UserSteps.row;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.dalletro.android.R;
import ru.dalletro.android.UserSteps;
import ru.dalletro.android.models.cost.Cost;
import ru.dalletro.android.models.vo.LongPullVo.GuestInfo;
import ru.dalletro.android.repositories.CostsRepository;
import ru.dalletro.android.repositories.GuestsRepository;
import ru.dalletro.android.repositories.TaskRepository;
import ru.dalletro.android.utils.SessionManager;

/** The home tab: its header, its task rows and its guest and budget figures. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Captured when the test instance is built, before russianSeed changes it, so restore can put
     * the original back.
     */
    private final Locale defaultLocale = Locale.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void russianSeed() {
        // The screen and sum() both format numbers with the default locale, so the expected
        // strings only match when both use the same one.
        Locale.setDefault(new Locale("ru", "RU"));
    }

    @After
    public void restore() throws Exception {
        Locale.setDefault(defaultLocale);
        // Clearing the static field makes the next Picasso.get() build a new instance instead of
        // reusing the recording one.
        picassoSingleton().set(null, null);
    }

    @Test
    public void figuresFollowTheStoredRowsAndTickingATaskCompletesIt() {
        GuestsRepository guests = new GuestsRepository(context);
        // Two guests, one of them accepted: the totals below must read 2 and 1, which also
        // requires that the guest table held nothing else.
        for (boolean accepted : new boolean[] {true, false}) {
            GuestInfo guest = new GuestInfo();
            guest.setFirstName(accepted ? "Ольга" : "Пётр");
            guest.setAccepted(accepted);
            guests.addGuest(guest);
        }
        // Seeded costs: 473 000 in all, nothing paid yet.
        new CostsRepository(context).addCost(new Cost(0, "Лимузин", 10000, "travel", 4000, 6000, ""));

        // The budget rows follow from the one row added here: the prepaid figure is its 4000
        // alone, and the remainder is the total less that, 483000 − 4000 = 479000.
        HomeActivity home = UserSteps.launch();
        RecyclerView main = home.findViewById(R.id.main_recycler_view);
        assertEquals("2", value(main, R.string.main_guests_total));
        assertEquals("1", value(main, R.string.main_guests_confirmed));
        assertEquals(sum(483000), value(main, R.string.total_hint));
        assertEquals(sum(4000), value(main, R.string.cost_prepaid_hint));
        assertEquals(sum(479000), value(main, R.string.cost_remain_hint));

        // The checkbox click must persist the task as completed, and afterwards the list is
        // expected to show the following task.
        row(main, "Назначить дату свадьбы").findViewById(R.id.status_checkbox).performClick();
        idle();
        assertTrue(new TaskRepository(context).getAllTasks().stream()
                .anyMatch(task -> task.isCompleted() && "Назначить дату свадьбы".equals(task.getTitle())));
        assertTrue(UserSteps.listShows(main, "Подать заявление в ЗАГС"));
    }

    @Test
    public void headerShowsTheNamesDateAndCoverPickedInTheProfile() throws Exception {
        List<String> loaded = new CopyOnWriteArrayList<>();
        // Installed before the launch so the home screen's image loads go through this instance;
        // canHandleRequest limits it to https URIs.
        picassoSingleton().set(null, new Picasso.Builder(context).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                return "https".equals(data.uri.getScheme());
            }

            @Override
            public Result load(Request request, int networkPolicy) {
                loaded.add(request.uri.toString());
                // A 4×4 bitmap is enough for the ImageView to end up holding a BitmapDrawable,
                // which is what the wait below checks for.
                return new Result(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
            }
        }).build());

        // The controller is kept so the home screen can be paused and resumed after the profile
        // screen closes.
        ActivityController<HomeActivity> homeController = UserSteps.launching();
        HomeActivity home = homeController.get();
        RecyclerView main = home.findViewById(R.id.main_recycler_view);
        // Adapter position 0 is the header; change_names must be visible while no names have been
        // saved.
        View header = main.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, header.findViewById(R.id.change_names).getVisibility());

        header.findViewById(R.id.image).performClick();
        UserPrefsActivity prefs = UserSteps.next(home, UserPrefsActivity.class);
        ((TabLayout) prefs.findViewById(R.id.tablayout)).getTabAt(1).select();
        idle();
        GridView covers = prefs.findViewById(R.id.gridview);
        covers.getChildAt(1).findViewById(R.id.cover_grid_container).performClick();
        String cover = "https://pp.userapi.com/c627831/v627831695/4607c/NH4EdEDyqFw.jpg";

        ((TabLayout) prefs.findViewById(R.id.tablayout)).getTabAt(0).select();
        idle();
        ((EditText) prefs.findViewById(R.id.first_name)).setText("Анна");
        ((EditText) prefs.findViewById(R.id.second_name)).setText("Иван");
        // Focusing the date field brings up the picker that pickDate then answers.
        prefs.findViewById(R.id.date_edit_text).requestFocus();
        UserSteps.pickDate(2027, 8, 21);
        prefs.findViewById(R.id.save_button).performClick();
        assertTrue(prefs.isFinishing());

        // The header is refreshed on resume, so the view holder is looked up again afterwards
        // rather than reusing the old one.
        homeController.pause().resume();
        idle();
        header = main.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Анна & Иван", ((TextView) header.findViewById(R.id.names)).getText().toString());
        // The counter shows the picked date as day.month.year, with the same month number that was
        // given to pickDate.
        assertEquals("21.8.2027", ((TextView) header.findViewById(R.id.counter)).getText().toString());
        assertEquals(View.GONE, header.findViewById(R.id.change_names).getVisibility());
        ImageView image = header.findViewById(R.id.image);
        // Picasso delivers the bitmap asynchronously, so the test waits for the drawable before
        // checking which URI was loaded.
        UserSteps.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue(loaded.contains(cover));
    }

    private static Field picassoSingleton() throws NoSuchFieldException {
        // Picasso keeps its shared instance in a private static field; setAccessible lets the test
        // read and replace it, and set(null, ...) works because the field is static.
        Field field = Picasso.class.getDeclaredField("singleton");
        field.setAccessible(true);
        return field;
    }

    private String value(RecyclerView main, int label) {
        // Finds the row whose label is the given string and reads the figure from its R.id.value
        // view.
        return ((TextView) row(main, context.getString(label)).findViewById(R.id.value)).getText().toString();
    }

    private static String sum(long value) {
        // Builds the text a budget row is expected to show: grouped digits in the default locale,
        // a space, then the session currency; for example 4000 becomes "4 000" with the locale's
        // grouping separator, followed by the currency symbol.
        return new DecimalFormat("#,###,###").format(value) + " " + SessionManager.get().getCurrency();
    }
}
