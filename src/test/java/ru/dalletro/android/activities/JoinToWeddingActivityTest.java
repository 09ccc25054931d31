/*
 * Plays the invited partner's side of joining a wedding: the inviter's task, cost, guest, user
 * record and invitation are written to Firebase under wedding w1, the join screen is opened
 * directly, and the partner signs up with the invited address. Joining must then store the wedding
 * key, write it to the partner's user record and copy each row into the local repositories by its
 * Firebase id. Everything is written to the database before the screen opens, so the invitation is
 * already there when the signed-up screen looks it up.
 */
package ru.dalletro.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.dalletro.android.UserSteps.idle;
import static ru.dalletro.android.UserSteps.open;
import static ru.dalletro.android.UserSteps.openSettings;
import static ru.dalletro.android.UserSteps.read;
import static ru.dalletro.android.UserSteps.signUp;
import static ru.dalletro.android.UserSteps.started;

import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.dalletro.android.R;
import ru.dalletro.android.models.auth.InvitedUser;
import ru.dalletro.android.models.auth.User;
import ru.dalletro.android.models.cost.Cost;
import ru.dalletro.android.models.cost.CostType;
import ru.dalletro.android.models.todo.TodoTask;
import ru.dalletro.android.models.vo.LongPullVo.GuestInfo;
import ru.dalletro.android.repositories.CostsRepository;
import ru.dalletro.android.repositories.GuestsRepository;
import ru.dalletro.android.repositories.TaskRepository;
import ru.dalletro.android.utils.ColorHelper;
import ru.dalletro.android.utils.Settings;

@RunWith(RobolectricTestRunner.class)
public class JoinToWeddingActivityTest {

    @Test
    public void theInvitedPartnerSignsUpJoinsAndGetsTheWeddingKeyAndRows() {
        // The inviter's wedding and invitation, as the inviter's phone stored them
        DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        TodoTask task = new TodoTask();
        task.setTitle("Заказать торт");
        task.setType("general");
        task.setFirebaseId("task1");
        Cost cost = new Cost(0, "Торт", 9000, CostType.GENERAL);
        cost.setFirebaseId("cost1");
        // Each row gets a fixed Firebase id so it can be read back locally with getTaskByFbId,
        // getCostByFbId and getGuestByFbId.
        GuestInfo guest = new GuestInfo.Builder().setFirstName("Бабушка").setAvatarColor(ColorHelper.getColor()).build();
        guest.setFirebaseId("guest1");
        database.child("weddings/w1/tasks/task1").setValue(task);
        database.child("weddings/w1/costs/cost1").setValue(cost);
        database.child("weddings/w1/guests/guest1").setValue(guest);
        database.child("users/anna").setValue(new User("anna", "anna@mail.example", "w1"));
        // The invitation's key is the invited address without its dot, as Firebase keys may not
        // contain '.'; the stored value keeps the full address and names the inviter and the
        // wedding.
        database.child("invited-users/ivan@mailexample").setValue(new InvitedUser("anna", "ivan@mail.example", "w1"));

        SettingsActivity settings = openSettings();
        // The join card leads to the gold screen while billing answers unpaid (SettingsActivityTest);
        // once bought, it opens this screen
        JoinToWeddingActivity join = open(JoinToWeddingActivity.class, new Intent(settings, JoinToWeddingActivity.class));
        // Sign-up starts a fresh JoinToWeddingActivity, and the test carries on with that instance
        // and its controller.
        signUp(join, "ivan@mail.example");
        ActivityController<JoinToWeddingActivity> joined = started(join, JoinToWeddingActivity.class);
        join = joined.get();
        // The message is built from the inviter's user record: the inviter's name and address.
        assertEquals("Вас приглашает anna (anna@mail.example) планировать свадьбу вместе",
                join.<TextView>findViewById(R.id.invited_by_text).getText().toString());
        join.findViewById(R.id.join_button).performClick();
        idle();

        assertTrue(join.isFinishing());
        // Joining stores the wedding key locally and also writes it under the signed-in user's
        // uid.
        assertEquals("w1", Settings.get().getWeddingKey());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("w1", read("users/" + uid + "/weddingId").getValue(String.class));
        assertEquals("Заказать торт", new TaskRepository(join).getTaskByFbId("task1").getTitle());
        assertEquals("Торт", new CostsRepository(join).getCostByFbId("cost1").getDescription());
        assertEquals("Бабушка", new GuestsRepository(join).getGuestByFbId("guest1").getFirstName());

        // A closed screen no longer follows the invitation
        joined.destroy();
        // idle() then runs whatever the removal delivers, so any listener still registered by the
        // destroyed screen would run here.
        database.child("invited-users/ivan@mailexample").removeValue();
        idle();
    }
}
