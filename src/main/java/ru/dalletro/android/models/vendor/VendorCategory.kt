/*
 * Category id and title, parcelled as an int then a string and rebuilt by CREATOR reading the same
 * two values in the same order.
 */
package ru.dalletro.android.models.vendor

import android.os.Parcel
import android.os.Parcelable

data class VendorCategory(var categoryId: Int = 0,
                          val categoryTitle: String = "") : Parcelable {
    /**
     * Returning 0 declares that no file descriptors are carried in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.categoryId)
        parcel.writeString(this.categoryTitle)
    }

    companion object CREATOR : Parcelable.Creator<VendorCategory> {
        override fun createFromParcel(parcel: Parcel): VendorCategory {
            return VendorCategory(
                    categoryId = parcel.readInt(),
                    categoryTitle = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VendorCategory?> {
            return arrayOfNulls(size)
        }
    }
}
