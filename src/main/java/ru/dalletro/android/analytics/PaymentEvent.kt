/*
 * Holds source screen, counts, planned and real cost and two date strings; not a data class, so
 * equality is by identity.
 */
package ru.dalletro.android.analytics

class PaymentEvent(
    val fromScreen: String,
    val guestCount: Int,
    val taskCount: Int,
    val expensesCount: Int,
    val plannedCost: Long,
    val realCost: Long,
    val firstVisitDate: String,
    val boughtDate: String
    ): BaseUserEvent()
