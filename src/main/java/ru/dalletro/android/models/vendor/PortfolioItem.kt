/*
 * Immutable pair of url and name that Android can pass between components by flattening both
 * strings into a Parcel and rebuilding them through CREATOR.
 */
package ru.dalletro.android.models.vendor

import android.os.Parcel
import android.os.Parcelable

data class PortfolioItem(val url: String = "",
                         val name: String = "") : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Url is written before name, and createFromParcel reads in the same order, so the two
        // methods must change together.
        parcel.writeString(this.url)
        parcel.writeString(this.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PortfolioItem> {
        override fun createFromParcel(parcel: Parcel): PortfolioItem {
            return PortfolioItem(
                    url = parcel.readString(),
                    name = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PortfolioItem?> {
            return arrayOfNulls(size)
        }
    }
}
