/*
 * Hosts the cost-list flow: onCreate reads the type and name extras, titles the toolbar with the
 * name, logs a screen event and loads a CostsListFragment for that type. showTaskDetailed and
 * showChangeTaskFragment load task detail and task edit screens on top through loadFragment.
 */
package ru.dalletro.android.activities

import android.os.Bundle
import android.view.MenuItem
import ru.dalletro.android.R
import ru.dalletro.android.analytics.Analytics
import ru.dalletro.android.analytics.SimpleStringEvent
import ru.dalletro.android.fragments.EditTaskFragment
import ru.dalletro.android.fragments.TaskDetailedFragment
import ru.dalletro.android.presentation.costs.CostsListFragment

class CostFlowActivity : BaseActivity() {
    var taskId: Long? = 0
    var type: String? = null
    var name: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cost_flow)
        val extras = intent.extras
        setSupportActionBar(findViewById(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        // Without extras both stay null, so the list gets a null type, the title is cleared and
        // the event text ends in "null".
        type = extras?.getString("type")
        name = extras?.getString("name")
        if (supportActionBar != null) {
            supportActionBar!!.setTitle(name)
        }
        Analytics.trackEvent("Выбор экрана", SimpleStringEvent("Список Затрат: " + name))
        // The first screen is loaded with false as the second argument, while the later screens
        // use the default.
        loadFragment(CostsListFragment.newInstance(type), false)
    }

    /**
     * Up pops the fragment back stack while a screen is stacked on the list; with none it falls to
     * the default handling, which closes the activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                super.onOptionsItemSelected(item)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The nullable id is passed to the fragment as is.
     */
    fun showTaskDetailed(taskId: Long?) {
        loadFragment(TaskDetailedFragment.newInstance(taskId))
    }

    fun showChangeTaskFragment(taskId: Long?) {
        loadFragment(EditTaskFragment.newInstance(taskId))
    }
}
