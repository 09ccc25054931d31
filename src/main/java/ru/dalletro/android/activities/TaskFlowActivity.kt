/*
 * Hosts a task list for one category and switches a bottom app bar and floating button between a
 * list mode and an edit mode. Intent extras set the category and the title, and the fab either
 * opens an editor fragment over the list or saves the open one. The mode lives in addButtonClicked
 * together with the bar's menu and click listener, so every entry to or exit from the editor must
 * also swap the menu. Fragments are looked up by their class-name tags, so each lookup casts and
 * throws if the expected fragment is absent.
 */
package ru.dalletro.android.activities

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import ru.dalletro.android.R
import ru.dalletro.android.fragments.EditTaskFragment
import ru.dalletro.android.fragments.TaskDetailedFragment
import ru.dalletro.android.presentation.tasks.TodoListFragment

class TaskFlowActivity : BaseActivity() {
    var type: String? = null
    var name: String? = null
    /**
     * True while the edit screen is open; every call to setInitialBottomBarMenu or selectFab flips
     * it, so each must be paired with a matching mode change or the fab toggles out of step.
     */
    var addButtonClicked = false
    var taskId: Long? = 0
    lateinit var bottomAppBar: BottomAppBar
    lateinit var coordinatorLayout: CoordinatorLayout
    lateinit var fab: FloatingActionButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_flow)
        val extras = intent.extras

        // Both extras may be absent: a null type becomes an empty string when a task is created,
        // and a null name is passed to the title as is.
        type = extras?.getString("type")
        name = extras?.getString("name")

        setupBottomBar()
        setupFab()
        coordinatorLayout = findViewById(R.id.task_flow_container)

        bottomAppBar.setNavigationOnClickListener { onBackPressed() }
        // The flag is flipped first, so true means entering edit mode (open a new-task editor and
        // show the save menu) and false means saving the open editor and going back to the list
        // menu.
        fab.setOnClickListener {
            addButtonClicked = !addButtonClicked
            if (addButtonClicked) {
                createTask(type ?: "")
                updateSecondaryMenu()
            } else {
                onSaveClick()
                setInitialBottomBarMenu()
            }

        }
        supportActionBar?.title = name
        addFragment(TodoListFragment.newInstance(type), TodoListFragment::class.java.name)
        // The editor is added over the list, which stays resumed, so the list reloads once the
        // editor is popped.
        supportFragmentManager.addOnBackStackChangedListener {
            val list = supportFragmentManager.findFragmentByTag(TodoListFragment::class.java.name)
            if (list is TodoListFragment && list.isResumed) list.loadTasks()
        }
    }

    /**
     * Puts the flag and the bar into edit mode without opening any fragment, so the caller must
     * add the editor itself.
     */
    fun selectFab() {
        addButtonClicked = !addButtonClicked
        updateSecondaryMenu()
    }


    /**
     * The tint goes on the compat-wrapped drawable, and the returned wrapper need not be the same
     * object as the argument.
     */
    fun setTint(drawable: Drawable, color: Int): Drawable {
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrappedDrawable, color)
        return wrappedDrawable
    }

    fun setupBottomBar() {
        bottomAppBar = findViewById(R.id.bottom_app_bar)
        bottomAppBar.replaceMenu(R.menu.filter_menu)

        // Home finishes the activity outright in list mode, but in edit mode it goes through
        // onBackPressed so the editor pops and the menu resets.
        bottomAppBar.setOnMenuItemClickListener { item ->
            if (item.itemId == android.R.id.home) {
                if (!addButtonClicked)
                    finish()
                else
                    onBackPressed()
            }
            if (item.itemId == R.id.filter_app_bar) {
                val fragment = supportFragmentManager.findFragmentByTag(TodoListFragment::class.java.name)
                (fragment as TodoListFragment).sortTasks()
            }
            true
        }
        bottomAppBar.navigationIcon = ContextCompat.getDrawable(bottomAppBar.context, R.drawable.ic_baseline_reply_24px)
        val menu = bottomAppBar.menu
        // The loop starts at index 1, so the first menu item keeps its own tint and every later
        // icon gets the accent color.
        for (i in 1 until menu.size()) {
            setTint(menu.getItem(i).icon, ContextCompat.getColor(applicationContext, R.color.colorAccentDark))
        }
    }

    fun setupFab() {
        fab = findViewById(R.id.add_task_button)

        fab.setBackgroundColor(fab.context.resources.getColor(R.color.white))
        fab.setBackgroundColor(fab.context.resources.getColor(R.color.colorAccentDark))
        ImageViewCompat.setImageTintList(
            fab,
            ColorStateList.valueOf(fab.context.resources.getColor(R.color.colorAccentDark))
        )
        // From Lollipop up the tint goes through supportBackgroundTintList, and older versions go
        // through ViewCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            fab.supportBackgroundTintList =
                ColorStateList.valueOf(fab.context.resources.getColor(R.color.colorAccentDark))
        else
            ViewCompat.setBackgroundTintList(
                fab,
                ColorStateList.valueOf(fab.context.resources.getColor(R.color.colorAccentDark))
            )
    }

    /**
     * Requires an EditTaskFragment tagged by its class name, or the cast throws before anything is
     * saved; the steps run as save, then message, then pop.
     */
    fun onSaveClick() {
        val fr = supportFragmentManager.findFragmentByTag(EditTaskFragment::class.java.name)
        (fr as EditTaskFragment).save()
        displayMaterialSnackBar(R.string.task_saved)
        onBackPressed()
    }


    fun displayMaterialSnackBar(res: Int) {
        // The snackbar's bottom margin grows by this dimension, which lifts it that far above its
        // usual position.
        val offset = resources.getDimension(R.dimen.default_padding_xxlarge).toInt()
        val snackbar = Snackbar.make(coordinatorLayout, getString(res), Snackbar.LENGTH_SHORT)
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorAccentDark))
        val snackBarView = snackbar.view
        // The cast holds because the snackbar is made in a CoordinatorLayout, whose children carry
        // CoordinatorLayout.LayoutParams.
        val params = snackBarView.layoutParams as CoordinatorLayout.LayoutParams
        params.setMargins(
            params.leftMargin,
            params.topMargin,
            params.rightMargin,
            params.bottomMargin + offset
        )
        snackBarView.layoutParams = params
        snackbar.show()
    }

    fun updateSecondaryMenu() {
        fab.setImageDrawable(ContextCompat.getDrawable(fab.context, R.drawable.ic_baseline_save_24px))
        bottomAppBar.navigationIcon = ContextCompat.getDrawable(fab.context, R.drawable.ic_baseline_reply_24px)
        bottomAppBar.replaceMenu(R.menu.edit_menu)
        // Replaces the filter listener. Delete and complete each act on the tagged editor, show a
        // message and pop it. Any item press, even one that matches neither id, then restores the
        // list menu and flips the flag.
        bottomAppBar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.app_bar_delete) {
                val fr = supportFragmentManager.findFragmentByTag(EditTaskFragment::class.java.name)
                (fr as EditTaskFragment).delete()
                displayMaterialSnackBar(R.string.task_deleted)
                supportFragmentManager.popBackStack()
            } else if (item.itemId == R.id.app_bar_complete) {
                val fr = supportFragmentManager.findFragmentByTag(EditTaskFragment::class.java.name)
                (fr as EditTaskFragment).complete()
                displayMaterialSnackBar(R.string.task_completed)
                supportFragmentManager.popBackStack()
            }
            setInitialBottomBarMenu()
            true
        }
    }

    /**
     * Flips the flag rather than clearing it, so a call made while already in list mode sets it to
     * true. Restores the filter menu and its tint, and installs a listener that only handles
     * sorting, so home is no longer handled here.
     */
    fun setInitialBottomBarMenu() {
        addButtonClicked = !addButtonClicked
        bottomAppBar.fabAlignmentMode = BottomAppBar.FAB_ALIGNMENT_MODE_CENTER

        fab.setImageDrawable(ContextCompat.getDrawable(fab.context, R.drawable.fab_add))
        bottomAppBar.replaceMenu(R.menu.filter_menu)
        bottomAppBar.navigationIcon = ContextCompat.getDrawable(fab.context, R.drawable.ic_baseline_reply_24px)
        val menu = bottomAppBar.menu
        for (i in 1 until menu.size()) {
            setTint(menu.getItem(i).icon, ContextCompat.getColor(applicationContext, R.color.colorAccentDark))
        }
        bottomAppBar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.filter_app_bar) {
                val fragment = supportFragmentManager.findFragmentByTag(TodoListFragment::class.java.name)
                (fragment as TodoListFragment).sortTasks()
            }
            true
        }
    }

    /**
     * super pops the top fragment or finishes. The bar is reset on every back press, and the
     * activity finishes when the back stack count read afterward is zero.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setInitialBottomBarMenu()
        if (supportFragmentManager.backStackEntryCount == 0)
            finish()
    }

    /**
     * The detail screen goes through loadFragment and leaves the bar mode and flag unchanged.
     */
    fun showTaskDetailed(id: Long?) {
        loadFragment(TaskDetailedFragment.newInstance(id))
    }

    fun createTask(categoryType: String) {
        // Has no id and carries the category type; the class-name tag lets onSaveClick and the
        // edit menu find it.
        val editTaskFragment = EditTaskFragment.newInstance(null, categoryType)
        addFragment(editTaskFragment, EditTaskFragment::class.java.name)
    }

    fun showChangeTaskFragment(id: Long?) {
        // Opens the editor for an existing id under the same tag; the bar and flag are not
        // switched here.
        addFragment(EditTaskFragment.newInstance(id), EditTaskFragment::class.java.name)
    }
}
