/*
 * Saves a VendorDetails to the realtime database and reports the result through onSuccess or
 * onFail. saveVendorToFirebase first stores the first category id in Settings. It then picks the
 * vendor key: the id already in Settings, or a new push key under vendors/country/city/category
 * that is saved in Settings and under vendors_email. Finally it writes the details to both the
 * listing path and vendors_details/key, replacing empty statistics with a fresh Stat from
 * createStat.
 */
package ru.dalletro.android.fragments.vendor_lk

import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import ru.dalletro.android.billing.VendorBillingChecker
import ru.dalletro.android.models.vendor.Stat
import ru.dalletro.android.models.vendor.StatInfo
import ru.dalletro.android.models.vendor.VendorDetails
import ru.dalletro.android.utils.DateUtils
import ru.dalletro.android.utils.Settings
import timber.log.Timber

class VendorRepository(
    val bp: VendorBillingChecker,
    val database: DatabaseReference,
    val auth: FirebaseAuth,
    val context: Context,
    val vendorDetails: VendorDetails,
    val onSuccess: () -> Unit,
    val onFail: () -> Unit
) {

    fun saveSelectedCategory(vendorDetails: VendorDetails) {
        Settings.get().storeCategoryId(vendorDetails.categories[0].categoryId)
    }

    fun saveVendorToFirebase() {
        saveSelectedCategory(vendorDetails)
        val country = "${Settings.get().countryCode}"
        val city = "${Settings.get().cityCode}"
        // The key comes from Settings and replaces whatever key the passed details held, so the
        // same stored id is reused across saves.
        vendorDetails.vendorFirebaseKey = Settings.get().vendorId
        val key =
            if (vendorDetails.vendorFirebaseKey.isNullOrEmpty()) database
                .child("vendors")
                .child(country)
                .child(city)
                .child(vendorDetails.categories[0].categoryId.toString())
                .push().key.apply {
                    Settings.get().storeVendorId(this)
                    // The email mapping lets both fragments find this key from the signed-in
                    // email.
                    val vendorEmail = auth.currentUser?.email ?: Settings.get().vendorEmail
                    // Dots are not allowed in Firebase keys
                    val safeVendorEmail = vendorEmail!!.replace(".", "")
                    database
                        .child("vendors_email")
                        .child(safeVendorEmail)
                        .setValue(this)
                }
            else vendorDetails.vendorFirebaseKey
        // push().key can be null; then nothing is written and onFail is called.
        if (key == null) {
            Timber.d("javaClass", "Couldn't get push key for vendors");
            onFail()
            return;
        }
        vendorDetails.vendorFirebaseKey = key
        Settings.get().storeVendorId(key)

        // Statistics are replaced only when both lists are empty; existing counts are kept.
        if (vendorDetails.stat.viewsStat.isEmpty() && vendorDetails.stat.callsStat.isEmpty()) {
            vendorDetails.stat = createStat()
        }

        // Both writes start without waiting, but only the vendors_details write signals onSuccess,
        // or onFail when it fails.
        database
            .child("vendors")
            .child(country)
            .child(city)
            .child(vendorDetails.categories[0].categoryId.toString())
            .child(key)
            .setValue(vendorDetails)
        database.child("vendors_details")
            .child(key)
            .setValue(vendorDetails)
            .addOnSuccessListener { onSuccess() }
            .addOnFailureListener { onFail() }
    }


    companion object {
        /**
         * Both lists get the same two zero-count entries: one keyed by DateUtils' month and tagged
         * month, and one keyed by today's time string and tagged today.
         */
        fun createStat() = Stat(
            listOf(
                StatInfo(DateUtils().getMonth().toString(), "month", 0),
                StatInfo(DateUtils().getTodayFriendlyTime(), "today", 0)
            ),
            listOf(
                StatInfo(DateUtils().getMonth().toString(), "month", 0),
                StatInfo(DateUtils().getTodayFriendlyTime(), "today", 0)
            )
        )
    }
}
