/*
 * Stores the avatar's download URL in vendorUrl, which validation and the next save read.
 */
package ru.dalletro.android.fragments.vendor_lk

import android.net.Uri
import com.google.android.gms.tasks.OnSuccessListener

internal class UploadImageUrlListener(private val listener: UploadImageListener) :
    OnSuccessListener<Uri> {
    override fun onSuccess(uri: Uri) {
        listener.fragment.vendorUrl = uri.toString()
    }
}
