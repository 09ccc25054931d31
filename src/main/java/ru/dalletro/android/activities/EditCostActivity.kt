package ru.dalletro.android.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import ru.dalletro.android.R
import ru.dalletro.android.fragments.EditCostFragment
import ru.dalletro.android.fragments.EditTaskFragment
import ru.dalletro.android.fragments.TaskDetailedFragment
import ru.dalletro.android.repositories.CostsRepository

class EditCostActivity : BaseActivity() {
    var type: String? = null

    var name: String? = null

    var costId: Long? = 0

    var costRepository: CostsRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_cost)
        val extras = intent.extras

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val deleteIcon = findViewById<ImageView>(R.id.delete_icon);
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Deletion goes to the EditCostFragment found by its class-name tag, the tag loadFragment
        // below gives it.
        deleteIcon.setOnClickListener(View.OnClickListener {  v ->
            val fragmentTag = EditCostFragment::class.java.name

            val fragment: EditCostFragment? = supportFragmentManager
                    .findFragmentByTag(fragmentTag) as EditCostFragment
            fragment?.deleteCost()


        });


        type = extras?.getString(EditCostFragment.EXTRA_COST_TYPE)
        // getLong yields 0 when the extra is absent; costId is null only when there are no extras
        // at all.
        costId = extras?.getLong(EditCostFragment.EXTRA_COST_ID)


        costRepository = CostsRepository(this)
        if (costId != null) {
            supportActionBar?.setTitle(costRepository?.getCostById(costId!!)?.description)
        } else {
            supportActionBar?.setTitle("")
        }


        // Tagged with its class name, the lookup in the delete handler above; kept off the back
        // stack, so Back closes the screen.
        loadFragment(EditCostFragment.newInstance(costId, type ?: ""), false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                val fm = supportFragmentManager
                // Up pops the fragment back stack while a screen is stacked on the editor;
                // otherwise default handling closes the activity. The event is always reported as handled.
                if (fm.backStackEntryCount > 0) {
                    fm.popBackStack()
                } else {
                    super.onOptionsItemSelected(item)
                }
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }



    fun showTaskDetailed(taskId: Long?) {
        loadFragment(TaskDetailedFragment.newInstance(taskId))
    }

    fun showChangeTaskFragment(taskId: Long?) {
        loadFragment(EditTaskFragment.newInstance(taskId))
    }
}
