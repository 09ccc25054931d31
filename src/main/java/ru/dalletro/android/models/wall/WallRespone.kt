/*
 * Outer wrapper whose only field holds the detailed wall response.
 */
package ru.dalletro.android.models.wall

data class WallRespone(
    val response: WallDetailResponse
)
