/*
 * Attachment pairing a photo with a type, date and key, where only the text can be reassigned.
 */
package ru.dalletro.android.models.wall

data class AttachmentItem(
    val type: String,
    val photo: PhotoItem,
    var text: String,
    val date: Long,
    val access_key: String
)
