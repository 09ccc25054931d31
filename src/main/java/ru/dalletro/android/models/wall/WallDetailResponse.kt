/*
 * Page of wall posts, with a count alongside the list of items.
 */
package ru.dalletro.android.models.wall

data class WallDetailResponse(
    val count: Int,
    val items: List<WallPostItem>
)
