/*
 * Hosts the task editor for creating a new task: it reports the screen to analytics, shows an Up
 * arrow and a fixed title, then loads EditTaskFragment with no task id and the category from the
 * launching intent.
 */
package ru.dalletro.android.activities

import android.os.Bundle
import ru.dalletro.android.R
import ru.dalletro.android.analytics.Analytics
import ru.dalletro.android.analytics.SimpleStringEvent
import ru.dalletro.android.fragments.EditTaskFragment

class CreateTaskActivity() : BaseActivity() {
    var type: String? = null

    var categoryType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_task)
        Analytics.trackEvent("Выбор экрана", SimpleStringEvent("Создание Задачи"))
        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val extras = intent.extras


        // Taken from the "type" extra; it stays null without extras, and the fragment then gets an
        // empty string.
        categoryType = extras?.getString("type")


        supportActionBar?.setTitle("Новая задача")

        showChangeTaskFragment()

    }

    override fun onBackPressed() {
        finish()
    }


    fun showChangeTaskFragment() {
        loadFragment(EditTaskFragment.newInstance(null, categoryType ?: ""))
    }
}
