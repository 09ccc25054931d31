/*
 * Pairs a service name with its ServicePrice and parcels them: the name string first, then the
 * price's own fields inline, which the private constructor reads back in that order.
 */
package ru.dalletro.android.models.vendor

import android.os.Parcel
import android.os.Parcelable

data class VendorService(
    var serviceName: String? = "",
    var price: ServicePrice
) : Parcelable {

    constructor() : this("", ServicePrice())

    private constructor(`in`: Parcel) : this(
        `in`.readString(),
        ServicePrice.CREATOR.createFromParcel(`in`)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(serviceName)
        // The price is written without class info, so reading it needs ServicePrice.CREATOR
        // directly.
        price.writeToParcel(dest, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VendorService> {
        override fun createFromParcel(parcel: Parcel): VendorService {
            return VendorService(parcel)
        }

        override fun newArray(size: Int): Array<VendorService?> {
            return arrayOfNulls(size)
        }
    }
}
