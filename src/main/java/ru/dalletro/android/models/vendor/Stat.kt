/*
 * Holds two lists of StatInfo, one for views and one for calls, and flattens them into a Parcel as
 * a size followed by each element, views before calls.
 */
package ru.dalletro.android.models.vendor

import android.os.Parcel
import android.os.Parcelable

data class Stat(val viewsStat: List<StatInfo> = emptyList(),
                val callsStat: List<StatInfo> = emptyList()) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size prefix tells createFromParcel how many StatInfo records to read before the
        // calls section starts.
        parcel.writeInt(viewsStat.size)
        viewsStat.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(callsStat.size)
        callsStat.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Stat> {
        override fun createFromParcel(parcel: Parcel): Stat {
            val vStat = mutableListOf<StatInfo>()
            val cStat = mutableListOf<StatInfo>()
            // A count of 0 gives the empty range 1..0, so nothing is read; a count of 3 runs the
            // loop three times.
            for (i in 1..parcel.readInt()) {
                StatInfo.CREATOR.createFromParcel(parcel)?.let {
                    vStat.add(it)
                }
            }

            for (i in 1..parcel.readInt()) {
                StatInfo.CREATOR.createFromParcel(parcel)?.let {
                    cStat.add(it)
                }
            }

            return Stat(vStat, cStat)
        }

        override fun newArray(size: Int): Array<Stat?> {
            return arrayOfNulls(size)
        }
    }
}
