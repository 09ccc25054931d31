/*
 * Mutable name and url pair made Parcelable by writing the two strings in turn and reading them
 * back in turn through CREATOR.
 */
package ru.dalletro.android.models.vendor

import android.os.Parcel
import android.os.Parcelable

data class SocialLink (var name: String = "",
                       var url: String = "") : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
        parcel.writeString(this.url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SocialLink> {
        override fun createFromParcel(parcel: Parcel): SocialLink {
            // The arguments are positional, so the first string read becomes name and the second
            // becomes url, matching the write order.
            return SocialLink(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SocialLink?> {
            return arrayOfNulls(size)
        }
    }
}
