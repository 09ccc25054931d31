package ru.dalletro.android.activities

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import ru.dalletro.android.R
import ru.dalletro.android.fragments.SelectCategoryFragment

/**
 * Picks the community the ideas feed shows. SelectCategoryFragment stores the choice in Settings
 * and finishes this activity.
 */
class SelectCategoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_category)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setTitle(R.string.select_category_title)

        // There is no back stack entry, so Back closes the activity without going through the
        // fragment's choice.
        loadFragment(SelectCategoryFragment.newInstance(), false)
    }
}
