package ru.dalletro.android.activities

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import ru.dalletro.android.R
import ru.dalletro.android.fragments.SelectCoverFragment
import ru.dalletro.android.fragments.SelectUserNameFragment
import ru.dalletro.android.presentation.organizer.OrganaizerViewPager

/**
 * Profile settings in two tabs: names, date and currency first, then the home cover. The names tab
 * closes the activity when saved; a cover is stored as soon as it is picked.
 */
class UserPrefsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_prefs)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setTitle(R.string.action_settings)

        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        val tabLayout = findViewById<TabLayout>(R.id.tablayout)
        // The tab texts are the page titles given to addFrag.
        tabLayout.setupWithViewPager(viewPager)
        val adapter = OrganaizerViewPager(supportFragmentManager)
        // Page order is tab order, so the names tab comes first and is shown on start.
        adapter.addFrag(SelectUserNameFragment.newInstance(), getString(R.string.bride_settings))
        adapter.addFrag(SelectCoverFragment.newInstance(), getString(R.string.cover_description))
        // Set after setupWithViewPager. The tab layout follows adapter changes on the pager and
        // builds its tabs from this adapter's titles.
        viewPager.adapter = adapter
    }
}
