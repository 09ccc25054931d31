/*
 * Holds an event name plus vendor name and id as a value-compared event.
 */
package ru.dalletro.android.analytics

data class VendorActionEvent(
    val eventName: String,
    val vendorName: String,
    val vendorId: Long
) : BaseUserEvent()
