package ru.dalletro.android.activities

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import ru.dalletro.android.R
import ru.dalletro.android.fragments.more.MoreFragment

/**
 * Settings screen opened from the home menu; the cards of MoreFragment are its content.
 */
class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The action bar was set from the toolbar on the line above, so it is not null.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // The same title as UserPrefsActivity.
        supportActionBar!!.setTitle(R.string.action_settings)

        // The only screen here, so Back closes the activity instead of leaving it empty.
        loadFragment(MoreFragment.newInstance(), false)
    }
}
