/*
 * Holds a city with its country and passes it through Android Parcels, writing and reading the
 * fields in one fixed order so the copy is rebuilt field for field.
 */
package ru.dalletro.android.models

import android.os.Parcel
import android.os.Parcelable

class City(val id: Int?, val cityName: String?, val countryName : String?, val countryId : Int?): Parcelable {
    /**
     * The no-argument form leaves both ids null and both names empty.
     */
    constructor(): this(null,"","", null)

    override fun describeContents(): Int  = 0

    // Nullable ints are written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // run returns Unit, which is not null, so the elvis branch writes the 0 flag only when id
        // is null.
        id?.run {
            parcel.writeInt(1)
            parcel.writeInt(id)
        } ?: parcel.writeInt(0)
        parcel.writeString(cityName)
        parcel.writeString(countryName)
        countryId?.run {
            parcel.writeInt(1)
            parcel.writeInt(countryId)
        } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField @Suppress("unused") val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<City> {
        override fun newArray(size: Int): Array<City?> = arrayOfNulls(size)

        /**
         * Arguments are evaluated left to right, so each flag is read before its value; a 0 flag
         * gives null and reads nothing more.
         */
        override fun createFromParcel(source: Parcel): City =
                City(
                        ( if(source.readInt()!=0) source.readInt() else null),
                        source.readString(),
                        source.readString(),
                        ( if(source.readInt()!=0) source.readInt() else null)
                        )
    }

}
