/*
 * Counts events within one period, identified by periodValue and periodType, and can be parcelled
 * as two strings followed by an int.
 */
package ru.dalletro.android.models.vendor

import android.os.Parcel
import android.os.Parcelable

data class StatInfo(var periodValue: String = "0",
                    val periodType: String = "",
                    var eventsCount: Int = 0) : Parcelable {
    /**
     * Switching to a new period sets the count to 1, not 0, so the call itself is counted as the
     * first event of that period.
     */
    fun startNewPeriod (periodValue: String) {
        this.periodValue = periodValue
        eventsCount = 1
    }

    fun addEvent (count: Int = 0) {
        // A count of 0, the default, adds one event; any other value is added as is, so with count
        // 5 eventsCount goes from 2 to 7.
        if (count == 0) ++eventsCount
        else eventsCount += count

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.periodValue)
        parcel.writeString(this.periodType)
        parcel.writeInt(this.eventsCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StatInfo> {
        override fun createFromParcel(parcel: Parcel): StatInfo {
            return StatInfo(
                    periodValue = parcel.readString(),
                    periodType = parcel.readString(),
                    eventsCount = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<StatInfo?> {
            return arrayOfNulls(size)
        }
    }
}
