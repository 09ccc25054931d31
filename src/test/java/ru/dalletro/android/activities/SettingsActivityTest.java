/*
 * Covers the settings screen's card list and two of the screens it opens. tapRow taps a row of a
 * RecyclerView and returns the intent it started, which the tests either compare with an expected
 * table or open as the next activity. The card positions used later (1 for the profile, 7 for
 * about) follow the table's order.
 */
package ru.dalletro.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.dalletro.android.UserSteps.idle;
import static ru.dalletro.android.UserSteps.open;
import static ru.dalletro.android.UserSteps.openSettings;
import static ru.dalletro.android.UserSteps.tapRow;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.dalletro.android.GoldStatusActivity;
import ru.dalletro.android.R;
import ru.dalletro.android.UserSteps;
import ru.dalletro.android.utils.SessionManager;
import ru.dalletro.android.utils.Settings;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void eachCardStartsItsScreenAndSyncAndJoinLeadToGoldWhileUnpaid() {
        SettingsActivity settings = openSettings();
        // One row per card in adapter order: the expected target activity or null for the share
        // chooser, the expected FROM_KEY extra, and a third element only where
        // FLAG_ACTIVITY_CLEAR_TOP is expected. Three cards start the gold screen while unpaid and
        // are told apart only by that extra.
        Object[][] cards = {
                {GoldStatusActivity.class, "Настройки"},
                {UserPrefsActivity.class, null},
                {CitiesActivity.class, null},
                {GoldStatusActivity.class, "Добавить партнера"},
                {GoldStatusActivity.class, "Присоединиться к свадьбе"},
                {null, null},
                {VendorLkActivity.class, null, Intent.FLAG_ACTIVITY_CLEAR_TOP},
                {AboutAppActivity.class, null},
        };
        for (int i = 0; i < cards.length; i++) {
            Intent started = tapRow(settings, R.id.more_items_container, i);
            if (cards[i][0] == null) {
                // The share card starts a chooser wrapping an ACTION_SEND intent rather than
                // naming a component.
                assertEquals(Intent.ACTION_CHOOSER, started.getAction());
                assertEquals(Intent.ACTION_SEND, started.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
                continue;
            }
            assertEquals(((Class<?>) cards[i][0]).getName(), started.getComponent().getClassName());
            // A null entry requires the extra to be absent.
            assertEquals(cards[i][1], started.getStringExtra(GoldStatusActivity.FROM_KEY));
            // The row length doubles as the flag expectation, so the flag must be set on the
            // vendor card and clear on every other card.
            assertEquals(cards[i].length > 2, (started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }

    @Test
    public void aRecreatedViewShowsEachCardOnce() {
        SettingsActivity settings = openSettings();
        FragmentManager fragments = settings.getSupportFragmentManager();
        Fragment more = fragments.findFragmentById(R.id.fragment_container);
        // Detaching and reattaching the fragment destroys and rebuilds its view; the list must
        // still hold eight cards, not a second copy appended to the first.
        fragments.beginTransaction().detach(more).commitNow();
        fragments.beginTransaction().attach(more).commitNow();
        assertEquals(8, settings.<RecyclerView>findViewById(R.id.more_items_container).getAdapter().getItemCount());
    }

    @Test
    public void profileStoresNamesDateCounterAndCurrency() {
        // Card 1 is the profile; its intent is opened as a real activity.
        UserPrefsActivity prefs = open(UserPrefsActivity.class, tapRow(openSettings(), R.id.more_items_container, 1));
        prefs.<EditText>findViewById(R.id.first_name).setText("Анна");
        prefs.<EditText>findViewById(R.id.second_name).setText("Иван");
        prefs.findViewById(R.id.date_edit_text).requestFocus();
        UserSteps.pickDate(2027, 6, 12);
        // One click on the counter checkbox must leave the setting on once saved.
        prefs.findViewById(R.id.show_counter_checkbox).performClick();
        prefs.findViewById(R.id.currency_container).performClick();
        // The currency picker opens as a dialog; choosing the euro row must set the session
        // currency to €.
        ShadowDialog.getLatestDialog().findViewById(R.id.eur_currency).performClick();
        prefs.findViewById(R.id.save_button).performClick();

        assertEquals("Анна", Settings.get().getFirstName());
        assertEquals("Иван", Settings.get().getSecondName());
        // The stored date is day.month.year, with the month number as it was passed to pickDate.
        assertEquals("12.6.2027", Settings.get().getDate());
        assertTrue(Settings.get().isShowCounter());
        assertEquals("€", SessionManager.get().getCurrency());
        assertTrue(prefs.isFinishing());
    }

    @Test
    public void aboutStartsTheIntentOfEachAction() {
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // Registers a mail app for ACTION_SENDTO with a mailto: URI, so mail intents resolve in
        // the test's package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        AboutAppActivity about = open(AboutAppActivity.class, tapRow(openSettings(), R.id.more_items_container, 7));
        // The mail actions are told apart by their subject, the others by their address
        String[] targets = {"support", "https://play.google.com/store/apps/details?id=ru.dalletro.android",
                "https://forms.example/feedback", "https://social.example/app", "https://photos.example/app/",
                "Реклама в BrideList", "http://www.app.example/"};
        for (int i = 0; i < targets.length; i++) {
            // Targets are matched to positions 1 to 7 of the about list, hence i + 1.
            Intent started = tapRow(about, R.id.about_app_recycler, i + 1);
            boolean mail = Intent.ACTION_SENDTO.equals(started.getAction());
            // Mail rows start ACTION_SENDTO and are matched on EXTRA_SUBJECT; every other row is
            // matched on its data URI.
            assertEquals(targets[i], mail ? started.getStringExtra(Intent.EXTRA_SUBJECT) : started.getDataString());
        }
    }
}
