/*
 * Carries a name and an ideas count as a value-compared user event.
 */
package ru.dalletro.android.analytics

data class FindMoreEvent(
    val name: String,
    val ideasCount: Int,
): BaseUserEvent()
