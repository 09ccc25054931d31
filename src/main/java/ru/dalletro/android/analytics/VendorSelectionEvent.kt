/*
 * Holds vendor name, category and id as a value-compared user event.
 */
package ru.dalletro.android.analytics

data class VendorSelectionEvent(
    val vendorName: String,
    val vendorCategory: String,
    val vendorId: Long
) : BaseUserEvent()
