/*
 * Pairs a group's name and id as a value-compared user event.
 */
package ru.dalletro.android.analytics

data class GroupSelectionEvent(
    val groupName: String,
    val groupId: String
) : BaseUserEvent()
