/*
 * Wall post record; attachments is nullable, so callers must handle null there.
 */
package ru.dalletro.android.models.wall

data class WallPostItem(
    val id: Long,
    val from_id: Long,
    val owner_id: Long,
    val date: Long,
    val marked_as_ads: Int,
    val post_type: String,
    val text: String,
    val attachments: List<AttachmentItem>?
)
