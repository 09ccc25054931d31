/*
 * User record with name, email and wedding id; Firebase reads skip stored properties this class
 * lacks.
 */
package ru.dalletro.android.models.auth

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class User(
        var username: String? = "",
        var email: String? = "",
        var weddingId: String? = ""
) {
}
