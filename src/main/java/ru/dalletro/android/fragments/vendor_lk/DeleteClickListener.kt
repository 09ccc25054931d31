/*
 * Callback registered on the portfolio adapter, receiving the PortfolioItem to delete.
 */
package ru.dalletro.android.fragments.vendor_lk

import ru.dalletro.android.models.vendor.PortfolioItem

interface DeleteClickListener {
    fun onDeleteClicked(item: PortfolioItem)
}
