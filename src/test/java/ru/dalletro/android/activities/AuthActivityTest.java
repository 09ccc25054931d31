/*
 * Follows one user through account sync against the in-process database. A bad address is refused,
 * a good one signs up and uploads the local wedding, and the partner is invited by e-mail. Then a
 * guest added on the phone and one written remotely each appear on the other side. Each remote
 * check reads a path under the wedding key that Settings holds after sign-up.
 */
package ru.dalletro.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.dalletro.android.UserSteps.idle;
import static ru.dalletro.android.UserSteps.launch;
import static ru.dalletro.android.UserSteps.open;
import static ru.dalletro.android.UserSteps.openSettings;
import static ru.dalletro.android.UserSteps.read;
import static ru.dalletro.android.UserSteps.signUp;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.dalletro.android.R;
import ru.dalletro.android.models.auth.InvitedUser;
import ru.dalletro.android.models.vo.LongPullVo.GuestInfo;
import ru.dalletro.android.repositories.CostsRepository;
import ru.dalletro.android.repositories.GuestsRepository;
import ru.dalletro.android.repositories.TaskRepository;
import ru.dalletro.android.utils.ColorHelper;
import ru.dalletro.android.utils.Settings;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @Test
    public void signUpUploadsTheWeddingInvitesThePartnerAndLaterRowsSyncBothWays() {
        SettingsActivity settings = openSettings();
        // The sync card leads to the gold screen while billing answers unpaid (SettingsActivityTest);
        // once bought, it opens this screen
        AuthActivity auth = open(AuthActivity.class, new Intent(settings, AuthActivity.class));
        auth.findViewById(R.id.signup_email_btn).performClick();
        // The refused address leaves an error on the field and nobody signed in.
        assertNotNull(signUp(auth, "bride@mail").getError());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        signUp(auth, "bride@mail.example");
        String key = Settings.get().getWeddingKey();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(key, read("users/" + uid + "/weddingId").getValue(String.class));
        // Each remote list must hold as many rows as the local store, so the whole local wedding
        // was uploaded.
        assertEquals(new TaskRepository(auth).getAllTasks().size(), count(read("weddings/" + key + "/tasks")));
        assertEquals(new CostsRepository(auth).getAllCosts().size(), count(read("weddings/" + key + "/costs")));
        assertEquals(new GuestsRepository(auth).getAllInvitedGuests().size(), count(read("weddings/" + key + "/guests")));

        auth.<EditText>findViewById(R.id.email_edit_text).setText("groom@mail.example");
        auth.findViewById(R.id.invite_button).performClick();
        assertEquals(new InvitedUser(uid, "groom@mail.example", key),
                read("invited-users/groom@mailexample").getValue(InvitedUser.class));

        // A new home screen in the same process; the signed-in user and wedding key from above
        // stay in place in their process-wide singletons.
        HomeActivity home = launch();
        home.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.navigation_guest_list);
        idle();
        home.findViewById(R.id.create_new_guest).performClick();
        idle();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.add_guest_name).setText("Тётя Маша");
        ShadowDialog.getLatestDialog().findViewById(R.id.add_guest_button).performClick();
        idle();
        List<String> remote = new ArrayList<>();
        read("weddings/" + key + "/guests").getChildren().forEach(row -> remote.add(row.getValue(GuestInfo.class).getFirstName()));
        // The guest typed into the dialog was pushed to the wedding's remote guest list.
        assertTrue(remote.contains("Тётя Маша"));

        // Writes a guest directly into the remote list, as the partner's phone would, under a key
        // of the test's choosing.
        FirebaseDatabase.getInstance().getReference().child("weddings/" + key + "/guests/fromPartner")
                .setValue(new GuestInfo.Builder().setFirstName("Дядя Коля").setAvatarColor(ColorHelper.getColor()).build());
        idle();
        List<String> local = new ArrayList<>();
        new GuestsRepository(home).getAllInvitedGuests().forEach(guest -> local.add(guest.getFirstName()));
        // The listener brought the remote guest down into the local store.
        assertTrue(local.contains("Дядя Коля"));
    }

    /**
     * Children are only iterable, so they are counted one by one; a path with no data gives 0.
     */
    private static int count(DataSnapshot rows) {
        int count = 0;
        for (DataSnapshot row : rows.getChildren()) {
            count++;
        }
        return count;
    }
}
