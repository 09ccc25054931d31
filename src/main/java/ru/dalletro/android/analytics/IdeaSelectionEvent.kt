/*
 * Holds idea, owner and favourite-count numbers as a value-compared user event.
 */
package ru.dalletro.android.analytics

data class IdeaSelectionEvent(
    val ideaId: Long,
    val ownerId: Long,
    val favoriteIdeasCount: Long
) : BaseUserEvent()
