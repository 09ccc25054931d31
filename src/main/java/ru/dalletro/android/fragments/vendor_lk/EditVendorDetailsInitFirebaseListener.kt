/*
 * Resolves the vendor key from vendors_email and, when it is non-empty, attaches an
 * EditVendorDetailsDataChangeListener on vendors_details/key. Each later key change attaches
 * another listener, and a cancelled read is ignored.
 */
package ru.dalletro.android.fragments.vendor_lk

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

internal class EditVendorDetailsInitFirebaseListener(private val fragment: EditVendorDetailsFragment) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        fragment.vendorKey = snapshot.getValue(String::class.java)
        if (!fragment.vendorKey.isNullOrEmpty()) {
            fragment.database.child("vendors_details").child(fragment.vendorKey!!)
                .addValueEventListener(EditVendorDetailsDataChangeListener(fragment))
        }
    }

    override fun onCancelled(databaseError: DatabaseError) {

    }

}
