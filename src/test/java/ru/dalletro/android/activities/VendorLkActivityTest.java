/*
 * Robolectric tests for a vendor's own cabinet, VendorLkActivity, checked through its views and
 * through database reads. The first test signs up, with a malformed email rejected first. It then
 * picks an avatar and a portfolio photo by answering gallery requests and chooses a city. It saves
 * once with the purchase flag unset and once with it set. It checks the vendor's details record,
 * the email-to-key index, the per-city listing and the live statistics text. The second test
 * checks that an email already indexed to a key with no details opens an empty form.
 */
package ru.dalletro.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.dalletro.android.UserSteps.next;
import static ru.dalletro.android.UserSteps.idle;
import static ru.dalletro.android.UserSteps.openSettings;
import static ru.dalletro.android.UserSteps.read;
import static ru.dalletro.android.UserSteps.signUp;
import static ru.dalletro.android.UserSteps.tapRow;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import ru.dalletro.android.R;
import ru.dalletro.android.fragments.vendor_lk.VendorGoldStatusActivity;
import ru.dalletro.android.models.auth.Vendor;
import ru.dalletro.android.models.vendor.StatInfo;
import ru.dalletro.android.models.vendor.VendorDetails;
import ru.dalletro.android.utils.Settings;

@RunWith(RobolectricTestRunner.class)
public class VendorLkActivityTest {

    @Test
    public void vendorRegistersUploadsSavesBehindItsPaidGateAndSeesItsCardAndStatistics() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The activity is built from the intent that tapping row 6 of the settings list produces.
        ActivityController<VendorLkActivity> controller = Robolectric.buildActivity(VendorLkActivity.class,
                tapRow(openSettings(), R.id.more_items_container, 6)).setup();
        VendorLkActivity lk = controller.get();
        assertNotNull(signUp(lk, "studio@mail").getError());
        // The rejected email must not create a user.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        signUp(lk, "studio@mail.example");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Sign-up also writes a vendor record under vendors/<uid> carrying the email.
        assertEquals("studio@mail.example", read("vendors/" + uid).getValue(Vendor.class).getEmail());

        // Three bytes in a temp .jpg file are enough for both gallery picks.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        // Each of these taps starts a gallery request, which pickFromGallery answers with the
        // photo.
        lk.findViewById(R.id.edit_profile_button).performClick();
        pickFromGallery(lk, photo);
        lk.findViewById(R.id.add_portfolio).performClick();
        pickFromGallery(lk, photo);
        // The city field opens EditCitiesActivity, where the first row is chosen; the pause and
        // resume bring the cabinet back with that city.
        lk.findViewById(R.id.city_edit_text).performClick();
        tapRow(next(lk, EditCitiesActivity.class), R.id.city_list, 0);
        controller.pause().resume();
        lk.<EditText>findViewById(R.id.vendor_title_edit_text).setText("Студия Света");
        lk.<EditText>findViewById(R.id.short_description_text).setText("Свадебная съёмка");
        lk.<EditText>findViewById(R.id.vendor_full_description_edit_text).setText("Снимаем весь день");
        lk.<EditText>findViewById(R.id.price_desc).setText("Съёмка дня");
        lk.<EditText>findViewById(R.id.price_value).setText("30000");
        lk.findViewById(R.id.photo_preview).performClick();

        lk.findViewById(R.id.save_vendor_details).performClick();
        // With the purchase flag unset, saving opens VendorGoldStatusActivity instead of writing
        // anything.
        next(lk, VendorGoldStatusActivity.class);
        assertFalse(Settings.get().isVendorBought());
        // The index key is the email with its dot removed, since Firebase keys cannot hold '.';
        // nothing is written there before purchase.
        assertNull(read("vendors_email/studio@mailexample").getValue(String.class));

        // The test's own call stands for a completed purchase
        Settings.get().setVendorBought();
        // After the flag is set the same button saves, and idling lets the writes finish.
        lk.findViewById(R.id.save_vendor_details).performClick();
        idle();
        // The email index gives the vendor key, and the details under that key hold the title, a
        // file: avatar URI and the one portfolio photo.
        String key = read("vendors_email/studio@mailexample").getValue(String.class);
        VendorDetails saved = read("vendors_details/" + key).getValue(VendorDetails.class);
        assertEquals("Студия Света", saved.getVendorTitle());
        assertTrue(saved.getAvatarUrl().startsWith("file:"));
        assertEquals(1, saved.getPortfolio().size());
        // The vendor is also listed under vendors/<country code>/<city code>/1/<key>, the path
        // catalogue readers use.
        assertEquals("Студия Света", read("vendors/" + Settings.get().getCountryCode() + "/"
                + Settings.get().getCityCode() + "/1/" + key).getValue(VendorDetails.class).getVendorTitle());
        assertEquals("Студия Света", lk.<TextView>findViewById(R.id.vendor_title).getText().toString());

        shadowOf(lk).clickMenuItem(R.id.action_vendor_statistic);
        idle();
        // Before any stats exist, the statistics screen shows a count of 0 for today.
        assertEquals("За сегодня: 0", lk.<TextView>findViewById(R.id.views_count_today).getText().toString());
        controller.pause().resume();
        // Writing a viewsStat entry with 5 events after the screen is up must update the text
        // without reopening it.
        FirebaseDatabase.getInstance().getReference().child("vendors_details/" + key + "/stat/viewsStat")
                .setValue(Collections.singletonList(new StatInfo("1", "today", 5)));
        idle();
        assertEquals("За сегодня: 5", lk.<TextView>findViewById(R.id.views_count_today).getText().toString());
    }

    @Test
    public void aVendorWhoseKeyHasNoDetailsYetGetsAnEmptyForm() {
        // The email index points to "v1", but vendors_details/v1 does not exist.
        FirebaseDatabase.getInstance().getReference().child("vendors_email/new@mailexample").setValue("v1");
        VendorLkActivity lk = Robolectric.buildActivity(VendorLkActivity.class).setup().get();
        signUp(lk, "new@mail.example");
        // The form for that key stays empty instead of failing on the missing record.
        assertEquals("", lk.<EditText>findViewById(R.id.vendor_title_edit_text).getText().toString());
    }

    private static void pickFromGallery(VendorLkActivity lk, File photo) {
        // Takes the latest activity-for-result request and answers it with RESULT_OK and the
        // photo's file URI, then idles so the result is handled.
        ShadowActivity.IntentForResult gallery = shadowOf(lk).getNextStartedActivityForResult();
        shadowOf(lk).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
    }
}
