/*
 * Immutable data holder for a group's preview: identifiers, texts, link and kind.
 */
package ru.dalletro.android.models.vo

data class GroupPreviewInfo(
    val id: String,
    val title: String,
    val description: String,
    val url: String,
    val type: String,
    val group_name: String
)
