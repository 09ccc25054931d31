/*
 * Turns a portfolio download URL into a PortfolioItem with an empty second field. It records the
 * item in addedVendorPortfolioItems so the next save includes it, then shows it.
 */
package ru.dalletro.android.fragments.vendor_lk

import android.net.Uri
import com.google.android.gms.tasks.OnSuccessListener
import ru.dalletro.android.models.vendor.PortfolioItem

internal class UploadPortfolioUrlListener(private val listener: UploadPortfolioListener) :
    OnSuccessListener<Uri> {
    override fun onSuccess(uri: Uri) {
        listener.fragment.addedVendorPortfolioItems.add(
            PortfolioItem(
                uri.toString(),
                ""
            )
        )
        // An unset or empty adapter is rebuilt holding only the new item; otherwise the item is
        // passed to the existing adapter's update.
        if (!listener.fragment.isAdapterCreated()) {
            listener.fragment.initPortfolioAdapter(
                mutableListOf(
                    PortfolioItem(
                        uri.toString(),
                        ""
                    )
                )
            )
        } else {
            listener.fragment.adapter.update(
                mutableListOf(
                    PortfolioItem(
                        uri.toString(),
                        ""
                    )
                )
            )
        }
    }
}
