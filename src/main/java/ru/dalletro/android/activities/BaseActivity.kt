package ru.dalletro.android.activities

import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.Fragment
import ru.dalletro.android.R

/**
 * Base of the screens that show their fragments in R.id.fragment_container. Fragments are tagged
 * with their class name unless a tag is given, so they can be found again with findFragmentByTag.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Null until the first showProgressBar call. The dialog is then kept for the activity's life.
     */
    private var progressDialog: AppCompatDialog? = null

    /**
     * Replaces the shown fragment and puts the change on the back stack, so the first screen
     * already counts as one entry and Up pops only while more than one is stacked.
     */
    fun loadFragment(fragment: Fragment) {
        replaceFragment(fragment, fragment.javaClass.name, true)
    }

    /**
     * The tag names both the fragment and its back stack entry.
     */
    fun loadFragment(fragment: Fragment, tag: String) {
        replaceFragment(fragment, tag, true)
    }

    /**
     * With addToBackStack false the fragment replaces the shown one without a back stack entry,
     * as the bottom navigation tabs do.
     */
    fun loadFragment(fragment: Fragment, addToBackStack: Boolean) {
        replaceFragment(fragment, fragment.javaClass.name, addToBackStack)
    }

    /**
     * Adds the fragment on top of the shown one, which stays underneath, and puts it on the back
     * stack.
     */
    fun addFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    private fun replaceFragment(fragment: Fragment, tag: String, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        // commit only schedules the change, so findFragmentByTag does not see the fragment until
        // the transaction runs. A commit after the state is saved throws IllegalStateException.
        transaction.commit()
    }

    /**
     * Up closes the screen. Screens that stack fragments pop them first and fall back to this.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // finish ignores the back stack, so stacked fragments go with the activity.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows a loading dialog the user cannot dismiss; one dialog is built and reused.
     */
    fun showProgressBar() {
        if (progressDialog == null) {
            progressDialog = AppCompatDialog(this, R.style.AppCompatAlertDialogStyle).apply {
                setContentView(R.layout.dialog_loading)
                setCancelable(false)
            }
        }
        progressDialog?.show()
    }

    fun hideProgressBar() {
        // Does nothing if the dialog was never built.
        progressDialog?.dismiss()
    }
}
