/*
 * Checks through Robolectric that the package's launcher intent opens HomeActivity, that each
 * bottom-navigation item puts the matching fragment into the container under its title, and that
 * the first-use date survives a relaunch. Both navigation checks go through assertShows, which
 * reads the fragment container and the action bar. The main looper is drained after the launch and
 * after each selection, so pending fragment transactions have run before assertShows looks.
 */
package ru.dalletro.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.dalletro.android.R;
import ru.dalletro.android.UserSteps;
import ru.dalletro.android.fragments.MainFragment;
import ru.dalletro.android.fragments.WedContentFragment;
import ru.dalletro.android.presentation.OrganizerFragment;
import ru.dalletro.android.presentation.guests.GuestsOrganizerFragment;
import ru.dalletro.android.presentation.time_line.TimeTableHostFragment;
import ru.dalletro.android.utils.Settings;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void appStartsFromItsLauncherIntentAndEachTabOpensItsFragment() {
        // The launch intent is resolved from the manifest, so this fails if the launcher entry
        // points at any other activity.
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // setup() drives the activity to resumed; idling the main looper then runs any fragment
        // transaction still posted to it, without which the container may still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(activity, MainFragment.class, R.string.title_home);

        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // Each row holds the navigation item id, the fragment class expected in the container and
        // the title string expected on the action bar; the home row comes last, so switching back
        // to the starting tab is checked too.
        Object[][] tabs = {
                {R.id.navigation_todo_list, OrganizerFragment.class, R.string.title_list},
                {R.id.navigation_guest_list, GuestsOrganizerFragment.class, R.string.title_add_guest},
                {R.id.navigation_time, TimeTableHostFragment.class, R.string.title_time},
                {R.id.navigation_content, WedContentFragment.class, R.string.title_services},
                {R.id.navigation_home, MainFragment.class, R.string.title_home},
        };
        for (Object[] tab : tabs) {
            navigation.setSelectedItemId((Integer) tab[0]);
            shadowOf(Looper.getMainLooper()).idle();
            assertShows(activity, (Class<?>) tab[1], (Integer) tab[2]);
        }
    }

    @Test
    public void theFirstUseDateIsKeptWhenTheAppStartsAgain() {
        // The first launch must store a non-empty first-use date; once it is overwritten with a
        // fixed value, a second launch must leave that value as it is rather than stamp a new one.
        UserSteps.launch();
        assertFalse(Settings.get().getFirstDate().isEmpty());
        Settings.get().setFirstDate("01-02-2025 09:30:00");
        UserSteps.launch();
        assertEquals("01-02-2025 09:30:00", Settings.get().getFirstDate());
    }

    private static void assertShows(HomeActivity activity, Class<?> fragmentClass, int title) {
        // Only the fragment in R.id.fragment_container counts, so a fragment added elsewhere does
        // not pass; the failure message names the expected class and what was found.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(fragmentClass.getSimpleName() + " expected, got " + shown, fragmentClass.isInstance(shown));
        // Resumed, not just added, so a fragment left stopped behind another one fails.
        assertTrue(shown.isResumed());
        assertEquals(activity.getString(title), activity.getSupportActionBar().getTitle().toString());
    }
}
