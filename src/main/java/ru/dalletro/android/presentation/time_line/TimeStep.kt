/*
 * Holds one serializable time step and formats its hour and minutes as zero-padded text, so hour 7
 * and minutes 5 give "07:05".
 */
package ru.dalletro.android.presentation.time_line

import java.io.Serializable

class TimeStep(var stepId: String, var title: String, var description: String?, var hour: Int = 0, var minutes: Int = 0) :
    Serializable {
    fun getStepDataAsHumanReadableString(): String =
        "${if (hour > 9) hour.toString() else "0$hour"}:${if (minutes > 9) minutes.toString() else "0$minutes"}"
}
