/*
 * One rendition of an image: a type label, its URL and dimensions.
 */
package ru.dalletro.android.models.wall

data class SizeItem(
    val type: String,
    val url: String,
    val width: Int,
    val height: Int
)
