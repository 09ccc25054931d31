package ru.dalletro.android.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import com.google.firebase.auth.FirebaseAuth
import ru.dalletro.android.R
import ru.dalletro.android.fragments.vendor_auth.VendorSignUpFragment
import ru.dalletro.android.fragments.vendor_lk.EditVendorDetailsFragment
import ru.dalletro.android.fragments.vendor_lk.VendorDetailsFragment
import ru.dalletro.android.fragments.vendor_lk.stat.VendorStatisticFragment
import ru.dalletro.android.utils.Settings

/**
 * Vendor account: sign-up or sign-in first, then the vendor's card, its editing and its
 * statistics. The first screen is shown without a back stack entry; editing and statistics are
 * stacked on top of it.
 */
class VendorLkActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vendor_lk)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setTitle(R.string.vendor_info)

        // The vendor sign-up stores the e-mail it signed in with, so a match means the signed-in
        // user is this vendor.
        val user = FirebaseAuth.getInstance().currentUser
        if (user != null && user.email == Settings.get().vendorEmail) {
            showVendorDetails()
        } else {
            // The sign-up form is the first screen and has no back stack entry, so Back closes the
            // activity.
            loadFragment(VendorSignUpFragment.newInstance(), false)
        }
    }

    /**
     * Editing right after sign-up replaces the sign-up form; from the vendor card it is stacked,
     * so Back returns to the card.
     */
    fun showEditDetails() {
        // The shown fragment tells the two callers apart, so the sign-up fragment must still be in
        // the container when this runs.
        val fromSignUp = supportFragmentManager.findFragmentById(R.id.fragment_container) is VendorSignUpFragment
        loadFragment(EditVendorDetailsFragment.newInstance(), !fromSignUp)
    }

    /**
     * Drops whatever is stacked and shows the vendor card as the first screen.
     */
    fun showVendorDetails() {
        // Both the pop and the following replace are queued and run in this order, so the card
        // ends up on an empty back stack.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        loadFragment(VendorDetailsFragment.newInstance(), false)
        // The statistics item depends on the saved vendor id
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Statistics exist only for a vendor whose card has been saved
        if (!Settings.get().vendorId.isNullOrEmpty()) {
            // Without this menu there is no statistics item. invalidateOptionsMenu in
            // showVendorDetails runs this check again.
            menuInflater.inflate(R.menu.menu_vendor_lk, menu)
        }
        // True even with no items, so the menu is shown and can be rebuilt later.
        return true
    }

    /**
     * Up pops a stacked screen first; on the first screen it closes the activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The first screen is loaded without an entry, so on it the count is 0 and Up reaches
        // BaseActivity, which finishes.
        if (item.itemId == android.R.id.home && supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return true
        }
        if (item.itemId == R.id.action_vendor_statistic) {
            // Stacked with a back stack entry, so Up or Back returns to the vendor card.
            loadFragment(VendorStatisticFragment.newInstance())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * EditVendorDetailsFragment starts its gallery pickers through the activity, so their results
     * arrive here and are passed on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Found only by the class-name tag that loadFragment gives it. When the edit screen is not
        // shown, the result goes nowhere.
        supportFragmentManager.findFragmentByTag(EditVendorDetailsFragment::class.java.name)
            ?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The portfolio permission (code 123) is requested through the activity as well.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The same lookup as onActivityResult. Without the edit screen the grant result goes
        // nowhere.
        supportFragmentManager.findFragmentByTag(EditVendorDetailsFragment::class.java.name)
            ?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
