/*
 * Second stage of loading the edit form: it receives the vendors_details node and copies it into
 * the fragment's state and views. It stores the fetched details, portfolio, avatar URL and first
 * category on the fragment and checks the matching chips. It then calls the fragment's bind
 * methods in order, ending with a new portfolio adapter. The listener stays attached, so every
 * remote change repeats this fill.
 */
package ru.dalletro.android.fragments.vendor_lk

import android.content.Context
import android.widget.Toast
import com.google.android.material.chip.Chip
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import ru.dalletro.android.R
import ru.dalletro.android.models.vendor.VendorDetails

internal class EditVendorDetailsDataChangeListener(private val fragment: EditVendorDetailsFragment) :
    ValueEventListener {
    /**
     * Fills the edit form from the fetched details; a missing node leaves the form as it is, and
     * empty categories leave no category selected.
     */
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val vendorDetails = dataSnapshot.getValue(VendorDetails::class.java) ?: return
        fragment.fetchedVendorDetails = vendorDetails
        // toMutableList makes a new list, so onDelete can remove items without touching the
        // fetched object's list; a null portfolio becomes an empty list.
        fragment.oldPortfolio = vendorDetails.portfolio?.toMutableList() ?: arrayListOf()
        fragment.vendorUrl = vendorDetails.avatarUrl ?: ""
        fragment.selectedCategory = vendorDetails.categories.firstOrNull()
        // Chips are matched by their visible text against the category title in both groups, so a
        // title that differs from every chip text checks nothing.
        for (i in 0 until fragment.allChip.childCount) {
            val nextChild = fragment.allChip.getChildAt(i) as Chip
            if (nextChild.text == fragment.selectedCategory?.categoryTitle)
                nextChild.isChecked = true
        }
        for (i in 0 until fragment.chipPreview.childCount) {
            val nextChild = fragment.chipPreview.getChildAt(i) as Chip
            if (nextChild.text == fragment.selectedCategory?.categoryTitle)
                nextChild.isChecked = true
        }
        fragment.initHeader(vendorDetails)
        fragment.bindContactData(vendorDetails)
        fragment.bindServices(vendorDetails)
        fragment.initPortfolioAdapter(fragment.oldPortfolio)
    }

    override fun onCancelled(databaseError: DatabaseError) {
        Toast.makeText(
            fragment.activity as Context,
            fragment.activity?.applicationContext?.getString(R.string.vendor_data_loading_error),
            Toast.LENGTH_SHORT
        ).show()
    }
}
