/*
 * Checks when the rating prompt appears: never in the first four launches, shown at the fifth once
 * three days have passed since install, and not again after the negative answer. The prompt is
 * found by its fragment tag on the home activity's fragment manager.
 */
package ru.dalletro.android.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static ru.dalletro.android.UserSteps.idle;
import static ru.dalletro.android.UserSteps.launch;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.dalletro.android.R;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    @Test
    public void shownAtTheFifthLaunchAfterThreeDaysUntilAnswered() {
        assertNull(ratePrompt(launch()));
        // Three days pass after the first launch
        RuntimeEnvironment.getApplication().getSharedPreferences("rate_bridelist_app", Context.MODE_PRIVATE).edit()
                .putLong("install_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)).commit();
        // Launches 2, 3 and 4 must show nothing even though three days have passed, so the launch
        // count keeps the prompt hidden until the fifth.
        for (int launches = 2; launches < 5; launches++) {
            assertNull(ratePrompt(launch()));
        }
        DialogFragment prompt = ratePrompt(launch());
        assertNotNull(prompt);
        prompt.requireView().findViewById(R.id.negative).performClick();
        idle();
        // The negative answer must be remembered across launches.
        assertNull(ratePrompt(launch()));
    }

    private static DialogFragment ratePrompt(HomeActivity home) {
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("RateBrideListDialog");
    }
}
