/*
 * Hosts a three-tab pager of idea pages and lets other code refresh two of those pages through
 * UpdatableIdeas. onCreate builds the adapter, fills it with the feed, saved-ideas and advice
 * fragments in that order, and attaches it to the pager the tab strip is bound to. updateIdeas and
 * updateFeed reach the live fragments through the fragment manager rather than through the
 * adapter.
 */
package ru.dalletro.android.activities

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import ru.dalletro.android.R
import ru.dalletro.android.fragments.IdeasFeedFragment
import ru.dalletro.android.fragments.PostsFragment
import ru.dalletro.android.fragments.SavedIdeasFragment
import ru.dalletro.android.presentation.organizer.OrganaizerViewPager

class IdeasContentActivity  : BaseActivity(), UpdatableIdeas {

    /**
     * Set only in onCreate, and reading it before then throws because it is lateinit.
     */
    lateinit var adapter: OrganaizerViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_content_ideas)

        val toolbar = findViewById<Toolbar>(R.id.toolbar);
        val favoritesPlaceholder = findViewById<TextView>(R.id.favorites_placeholder);
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }

        val viewPager = findViewById<ViewPager>(R.id.viewpager);
        val tabLayout = findViewById<TabLayout>(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);
        adapter = OrganaizerViewPager(supportFragmentManager);
        // Tab order follows the addFrag calls: feed is page 0, saved ideas is page 1 and advice is
        // page 2.
        adapter.addFrag(IdeasFeedFragment.newInstance(), getString(R.string.title_feed));
        adapter.addFrag(SavedIdeasFragment.newInstance(), getString(R.string.my_idea_saved));
        adapter.addFrag(PostsFragment.newInstance(), getString(R.string.title_advice));

        viewPager.setAdapter(adapter);
    }

    // Once the screen is recreated the pager shows the pages that the fragment manager restored,
    // not the new ones given to the adapter, so the shown page is looked up there.
    override fun updateIdeas() {
        supportFragmentManager.fragments.filterIsInstance<SavedIdeasFragment>().forEach { it.showIdeasFromDB() }
    }

    override fun updateFeed() {
        // Calls the fragment's onResume directly to rerun its loading code, and does nothing when
        // no feed fragment is attached.
        supportFragmentManager.fragments.filterIsInstance<IdeasFeedFragment>().forEach { it.onResume() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                val fm = supportFragmentManager
                // Pops a back-stack entry only while more than one exists, and otherwise lets the
                // default handling run. True is returned either way, so the tap always counts as
                // handled.
                if (fm.backStackEntryCount > 1) {
                    fm.popBackStack()
                } else {
                    super.onOptionsItemSelected(item)
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
