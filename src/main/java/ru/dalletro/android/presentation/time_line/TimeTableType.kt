/*
 * Lists the two timetable kinds, each with the string stored in its step records.
 */
package ru.dalletro.android.presentation.time_line

enum class TimeTableType(val type: String) {
    SUNNY("sunny"),
    CLOUDY("cloudy")
}
