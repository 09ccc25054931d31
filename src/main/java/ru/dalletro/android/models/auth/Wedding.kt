/*
 * Wedding record whose fields default to empty strings or zero, so Firebase can build it without
 * arguments; toMap gives the same fields as a key-value map.
 */
package ru.dalletro.android.models.auth

import com.google.firebase.database.Exclude

data class Wedding(
        var userId: String? = "",
        var username: String? = "",
        var key: String? = "",
        var date: String = "",
        var coverUrl: String = "",
        var editorsCount: Int = 0,
        var partnerEmail: String? = "",
        var brideName : String? = "",
        var groomName :  String? = ""
) {
    @Exclude
    fun toMap(): Map<String, Any?> {
        return mapOf(
                "uid" to userId,
                "username" to username,
                "key" to key,
                "date" to date,
                "coverUrl" to coverUrl,
                "editorsCount" to editorsCount,
                "partnerEmail" to partnerEmail,
                "brideName" to brideName,
                "groomName" to groomName
        )
    }
}
