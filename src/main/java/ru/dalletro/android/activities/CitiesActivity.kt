package ru.dalletro.android.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import ru.dalletro.android.R
import ru.dalletro.android.utils.Settings

/**
 * Shows the city stored in Settings; a tap opens EditCitiesActivity, which stores the new city,
 * and the value is read again on return.
 */
class CitiesActivity : BaseActivity() {

    @BindView(R.id.current_city_value)
    lateinit var currentCityValue: TextView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cities)
        // Fills the @BindView fields. They must not be read before this call, and it must come
        // after setContentView.
        ButterKnife.bind(this)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setTitle(R.string.location)

        findViewById<View>(R.id.current_city_layout).setOnClickListener {
            // Started without asking for a result. The new city comes back through Settings in
            // onResume.
            startActivity(Intent(this, EditCitiesActivity::class.java))
        }
    }

    /**
     * Runs on the first start and again after the picker closes.
     */
    override fun onResume() {
        super.onResume()
        // Read here rather than in onCreate, so a city stored by the picker shows on return.
        currentCityValue.text = Settings.get().city
    }
}
