/*
 * Photo record with ids, three fixed-size links, a list of sizes and a favorite flag.
 */
package ru.dalletro.android.models.wall

data class PhotoItem(
    val id: Long,
    val album_id: Long,
    val photo_130: String,
    val photo_604: String,
    val photo_75: String,
    val owner_id: Long,
    val user_id: Long,
    val sizes: List<SizeItem>,
    var isAddedToFavorite: Boolean,
) {
    /**
     * Changing the flag also changes equals and hashCode, because it is a constructor property.
     */
    fun setToFavorite(isAddedToFavorite: Boolean) {
        this.isAddedToFavorite = isAddedToFavorite
    }
}
