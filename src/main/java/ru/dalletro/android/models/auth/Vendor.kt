/*
 * Vendor record keyed by a non-null uid; name and email may be null.
 */
package ru.dalletro.android.models.auth

data class Vendor(
        var uid: String = "",
        var username: String? = "",
        var email: String? = ""
){
}
