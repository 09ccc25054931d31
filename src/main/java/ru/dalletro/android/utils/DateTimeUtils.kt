/*
 * Formats epoch-millisecond timestamps as clock time or as day.month.year text. It also reads the
 * wedding date that Settings stores as a dot-separated "dd.MM.yyyy" string, and returns either its
 * epoch value, the time left until it, or whether it is today. Each date method splits the stored
 * string on dots and only parses it when there are exactly three parts; otherwise it falls back to
 * 0 or to true. Formatting uses the device's default time zone.
 */
package ru.dalletro.android.utils

import android.util.Log

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class DateTimeUtils {

    companion object {
        fun getTime(timeStamp: Long): String {

            return try {
                // HH is the 24-hour field, so 1:05 PM local time prints as "13:05". Any exception
                // thrown while formatting yields an empty string instead.
                val sdf = SimpleDateFormat("HH:mm")
                // The timestamp is taken as milliseconds as-is, unlike
                // DateUtils.getUIFriendlyTime, which multiplies seconds by 1000.
                val netDate = Date(timeStamp )
                sdf.format(netDate)
            } catch (e: Exception) {
                ""
            }
        }

        fun getDate(timeStamp: Long): String {
            return try {
                val sdf = SimpleDateFormat("dd.MM.yyyy")
                val netDate = Date(timeStamp)
                sdf.format(netDate)
            } catch (e: Exception) {
                ""
            }
        }

        fun getDateInMillis(): Long{
            val settings = Settings.get()
            val dateStr = settings.date

            // Each part must be a plain integer, because toInt is called on it without a fallback.
            val arr = dateStr.split(".")
            var result = 0L
            if (arr.size == 3){
                val day = arr[0]
                val month = arr[1]
                val year = arr[2]

                // GregorianCalendar months are zero-based, hence the -1: day 15 and month 01
                // become month index 0, day 15, at local midnight.
                result = GregorianCalendar(year.toInt(), month.toInt()-1, day.toInt()).timeInMillis
                // Subtracting the current instant leaves the milliseconds remaining until that
                // midnight; the value turns negative once that moment has passed.
                result -= Calendar.getInstance().time.time
            }
            return result
        }


        fun getDateWeddingInMillis(): Long{
            val settings = Settings.get()
            val dateStr = settings.date

            val arr = dateStr.split(".")
            var result = 0L
            if (arr.size == 3){
                val day = arr[0]
                val month = arr[1]
                val year = arr[2]

                // Unlike getDateInMillis, nothing is subtracted here, so the result is the
                // absolute epoch millis of local midnight on that date.
                result = GregorianCalendar(year.toInt(), month.toInt()-1, day.toInt()).timeInMillis
            }
            return result
        }

        fun isWeddingToday(): Boolean {
            val settings = Settings.get()
            val dateStr = settings.date

            val arr = dateStr.split(".")
            // Starts as true, so a stored string without three dot-separated parts is reported as
            // today.
            var isToday = true
            if (arr.size == 3) {
                val day = arr[0]
                val month = arr[1]
                val year = arr[2]

                val cal = Calendar.getInstance()

                val currentDay = cal.get(Calendar.DAY_OF_MONTH)
                // Calendar.MONTH is zero-based; adding 1 lets it compare with the one-based month
                // written in the string.
                val currentMonth = cal.get(Calendar.MONTH)+1
                val currentYear = cal.get(Calendar.YEAR)

                Log.d("TST",day + month + year)
                Log.d("TST",currentDay.toString() + month + year)
                // Day, month and year must all equal today's, so 15.01.2025 is today only on that
                // date.
                if (currentDay == day.toInt() && currentMonth == month.toInt() && currentYear == year.toInt()) {
                    isToday = true
                } else {


                    return false
                }

            }
            return isToday
        }
    }

}
