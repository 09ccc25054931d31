package ru.dalletro.android.utils

/**
 * The currency defaults to the ruble sign, not an ISO code.
 */
data class Money(
    val amount: Double,
    val currency: String = "₽"
)
