/*
 * After an avatar upload succeeds, closes the fragment's loader and requests the file's download
 * URL. The URL goes to UploadImageUrlListener, which reaches the fragment through this listener.
 */
package ru.dalletro.android.fragments.vendor_lk

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask

internal class UploadImageListener(
    val fragment: EditVendorDetailsFragment,
    val ref: StorageReference
) :
    OnSuccessListener<UploadTask.TaskSnapshot> {
    override fun onSuccess(taskSnapshot: UploadTask.TaskSnapshot) {
        fragment.hideLoader()
        ref.downloadUrl.addOnSuccessListener(
            UploadImageUrlListener(
                this
            )
        )
    }
}
