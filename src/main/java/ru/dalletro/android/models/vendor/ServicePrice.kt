/*
 * Mutable price value with its unit name, carried through a Parcel as a double followed by a
 * string and rebuilt by CREATOR in that same order.
 */
package ru.dalletro.android.models.vendor

import android.os.Parcel
import android.os.Parcelable

data class ServicePrice(var priceValue: Double = 0.0,
                        var priceUnitName: String = "") : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(this.priceValue)
        parcel.writeString(this.priceUnitName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServicePrice> {
        override fun createFromParcel(parcel: Parcel): ServicePrice {
            // The reads mirror writeToParcel: the double comes first, then the unit string.
            return ServicePrice(
                    priceValue = parcel.readDouble(),
                    priceUnitName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ServicePrice?> {
            return arrayOfNulls(size)
        }
    }
}
