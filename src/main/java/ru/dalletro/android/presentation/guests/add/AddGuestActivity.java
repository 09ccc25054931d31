package ru.dalletro.android.presentation.guests.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ru.dalletro.android.R;
import ru.dalletro.android.activities.BaseActivity;
import ru.dalletro.android.presentation.guests.add.from_phone.ContactsFragment;

/**
 * Hosts the screen that adds guests from the source given to open(); "from_phone" is the phone's
 * contact list.
 */
public class AddGuestActivity extends BaseActivity {

    private static final String EXTRA_SOURCE = "source";
    private static final String SOURCE_PHONE = "from_phone";

    /**
     * With any source other than from_phone, the activity opens with no screen loaded.
     */
    public static void open(String source, Activity activity) {
        Intent intent = new Intent(activity, AddGuestActivity.class);
        // Read back in onCreate under the same key.
        intent.putExtra(EXTRA_SOURCE, source);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_guest);

        // The only screen here, so Back closes the activity instead of leaving it empty.
        if (SOURCE_PHONE.equals(getIntent().getStringExtra(EXTRA_SOURCE))) {
            // false keeps this first screen off the back stack.
            loadFragment(ContactsFragment.Companion.newInstance(), false);
        }
    }
}
