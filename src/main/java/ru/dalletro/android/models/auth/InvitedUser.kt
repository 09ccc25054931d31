/*
 * Links an invited email to the inviter's id and a wedding id.
 */
package ru.dalletro.android.models.auth

data class InvitedUser(
        var whoInvitedId: String? = "",
        var email: String? = "",
        var weddingId: String? = ""
){
}
