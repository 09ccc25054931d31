/*
 * Smaller wedding record holding owner, name, key and partner email, which toMap turns into a
 * key-value map.
 */
package ru.dalletro.android.models.auth

import com.google.firebase.database.Exclude

data class WeddingDetails(
        var userId: String? = "",
        var username: String? = "",
        var key: String? = "",
        var partnerEmail: String? = ""
) {
    @Exclude
    fun toMap(): Map<String, Any?> {
        return mapOf(
                "uid" to userId,
                "username" to username,
                "key" to key,
                "partnerEmail" to partnerEmail
        )
    }
}
