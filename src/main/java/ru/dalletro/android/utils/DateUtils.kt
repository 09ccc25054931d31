/*
 * Gathers date helpers built on java.util.Calendar and SimpleDateFormat. They format Dates as
 * day-month-year or ISO-style text, parse strings back with the current instant as fallback, shift
 * dates by whole days, and compare dates or count the days between them. Most methods copy the
 * Date into a fresh Calendar, adjust or read it, and return a new Date, so the argument itself is
 * not modified. Default arguments come from today(), and the month and half-year helpers use fixed
 * day counts rather than calendar months.
 */
package ru.dalletro.android.utils

import android.text.format.DateFormat

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Fixed 31-day span: monthAgo from 31 March lands on 28 February in a non-leap year.
 */
const val MONTH = 31
const val HALF_YEAR = 180
/**
 * Returned by getYear, getMonth and getDay when they are given a null date.
 */
private const val UNRESOLVED_DATE_RESULT = -1

class DateUtils {
    val ddMmYyyy = "dd.MM.yyyy"
    val simpleAppDateFormat = SimpleDateFormat(ddMmYyyy, Locale("ru", "RU"))
    val TWO_WEEK_DAYS_COUNT = 14

    fun getDateFromTime(time: Long): Date {
        return Date(time)
    }
    fun getTodayFriendlyTime(): String {
        val netDate = today()
        val sdf = SimpleDateFormat(ddMmYyyy)
        return sdf.format(netDate)
    }
    fun getUIFriendlyTime(time: Long): String {
        // The input is in seconds: 90 becomes 90000 ms, which is 00:01:30 past the epoch in UTC
        // before being shifted to the local zone.
        val netDate = Date(time * 1000)
        val sdf = SimpleDateFormat(ddMmYyyy)
        return sdf.format(netDate)
    }

    /**
     * Called with no argument, it reads the current year; an explicit null returns -1.
     */
    fun getYear(date: Date? = today()): Int {
        if (date == null) return UNRESOLVED_DATE_RESULT
        Calendar.getInstance()
                .let { calendar ->
                    calendar.time = date
                    return calendar.get(Calendar.YEAR)
                }
    }

    fun getMonth(date: Date? = today()): Int {
        if (date == null) return UNRESOLVED_DATE_RESULT
        Calendar.getInstance()
                .let { calendar ->
                    calendar.time = date
                    // Zero-based, so January is 0 and December is 11.
                    return calendar.get(Calendar.MONTH)
                }
    }

    fun getDay(date: Date? = today()): Int {
        if (date == null) return UNRESOLVED_DATE_RESULT
        Calendar.getInstance()
                .let { calendar ->
                    calendar.time = date
                    // Calendar.DATE is the one-based day of the month.
                    return calendar.get(Calendar.DATE)
                }
    }

    fun yesterday(): Date {
        Calendar.getInstance().run {
            // add carries over month and year boundaries, so the 1st of a month becomes the last
            // day of the previous month; the time of day is kept.
            add(Calendar.DATE, -1)
            return time
        }
    }

    fun daysAgo(numberOfDays: Int, date: Date = today()): Date {
        Calendar.getInstance()
                .let { calendar ->
                    calendar.time = date
                    calendar.add(Calendar.DATE, -numberOfDays)
                    return calendar.time
                }
    }

    fun plusDays(date: Date, numberOfDays: Int): Date {
        Calendar.getInstance()
                .let { calendar ->
                    calendar.time = date
                    calendar.add(Calendar.DATE, numberOfDays)
                    return calendar.time
                }
    }

    /**
     * Gives the same result as daysAgo, only with the argument order swapped.
     */
    fun minusDays(date: Date, numberOfDays: Int): Date {
        Calendar.getInstance()
                .let { calendar ->
                    calendar.time = date
                    calendar.add(Calendar.DATE, -numberOfDays)
                    return calendar.time
                }
    }

    fun monthAgo(date: Date = today()): Date = daysAgo(MONTH, date)

    fun plusMonth(date: Date) = plusDays(date, MONTH)

    /**
     * Goes back 180 days from now, not six calendar months.
     */
    fun halfYearAgo(): Date = daysAgo(HALF_YEAR)

    fun today(): Date {
        val calendar = Calendar.getInstance()
        return calendar.time ?: Date()
    }

    /**
     * The default pattern has no zone and no fraction of a second. A null or unparsable string
     * returns the current instant instead of failing.
     */
    fun parseStringToDate(date: String?, format: SimpleDateFormat? = null): Date {
        val sdf: SimpleDateFormat = format
                ?: SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale("ru", "RU"))
        return try {
            // SimpleDateFormat.parse only needs a matching prefix, so trailing text such as ".123"
            // after the seconds is ignored.
            date?.let { sdf.parse(it) } ?: today()
        } catch (e: ParseException) {
            today()
        }
    }

    /**
     * Uses the same pattern as the default in parseStringToDate, in the default time zone, so the
     * two round-trip to the second.
     */
    fun parseDatetoISOString(date: Date): String =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale("ru", "RU"))
                    .format(date)

    /**
     * Same layout as parseDatetoISOString, followed by the offset of the device's default zone.
     */
    fun parseDateToISOWithTimeZone(date: Date): String =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale("ru", "RU"))
                    .apply { timeZone = TimeZone.getDefault() }
                    .format(date)


    /**
     * month is zero-based. Only the year, month and day are set, so the hour, minute, second and
     * millisecond keep the current clock time.
     */
    fun getDate(year: Int, month: Int, day: Int): Date {
        Calendar.getInstance()
                .let { calendar ->
                    calendar.set(year, month, day)
                    return calendar.time
                }

    }

    fun getDayMonthShort(date: Date): String =
            DateFormat.format("dd.MM", date) as String

    /**
     * Expects milliseconds and a numeric offset such as +0300. On a ParseException it prints the
     * stack trace and returns the current instant.
     */
    fun parseWithMillisAndOffset(input: String): Date {
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale("ru", "RU"))
        return try {
            df.parse(input)
        } catch (e: ParseException) {
            e.printStackTrace()
            today()
        }
    }

    fun getDayMonthYear(date: Date): String =
            DateFormat.format(ddMmYyyy, date) as String

    /**
     * The English locale gives English month abbreviations whatever the device language is.
     */
    fun getDayLongMonthYear(date: Date): String =
            SimpleDateFormat("dd MMM yyyy", Locale("en", "EN")).format(date)

    /**
     * Adds 1 ms to date1 before the >= test, so the result is true when date1 is later, equal, or
     * at most 1 ms earlier: 1000 vs 1001 is true, and 1000 vs 1002 is false.
     */
    fun compareDate(date1: Date, date2: Date): Boolean {
        val d1 = Calendar.getInstance()
                .apply {
                    time = date1
                    add(Calendar.MILLISECOND, 1)
                }
        val d2 = Calendar.getInstance().apply { time = date2 }
        return d1 >= d2
    }

    /**
     * True when both fall on the same calendar day in the default zone; the time of day is
     * ignored.
     */
    fun equalsDate(date1: Date, date2: Date): Boolean {
        val d1 = Calendar.getInstance()
        val d2 = Calendar.getInstance()
        d1.time = date1
        d2.time = date2
        return d1.get(Calendar.DAY_OF_YEAR) == d2.get(Calendar.DAY_OF_YEAR) && d1.get(Calendar.YEAR) == d2.get(Calendar.YEAR)
    }

    /**
     * Calendar is lenient by default, so out-of-range values roll over: an hour of 25 gives 01:00
     * on the next day.
     */
    fun withTime(date: Date, hourOfDay: Int, minuteOfHour: Int, secondOfMinute: Int, millisOfSecond: Int): Date {
        Calendar.getInstance()
                .let { calendar ->
                    calendar.time = date
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    calendar.set(Calendar.MINUTE, minuteOfHour)
                    calendar.set(Calendar.SECOND, secondOfMinute)
                    calendar.set(Calendar.MILLISECOND, millisOfSecond)

                    return calendar.time
                }
    }

    /**
     * Only calendar days in the default zone are counted; times of day play no part.
     */
    fun daysBetween(day1: Date, day2: Date): Int {
        val day1Calendar = Calendar.getInstance()
        day1Calendar.time = day1
        val day2Calendar = Calendar.getInstance()
        day2Calendar.time = day2
        return daysBetween(day1Calendar, day2Calendar)
    }

    fun daysBetween(day1: Calendar, day2: Calendar): Int {
        // Clones are used because the loop below moves dayOfYear1 back year by year, and the
        // caller's calendars must not change.
        var dayOfYear1 = day1.clone() as Calendar
        var dayOfYear2 = day2.clone() as Calendar
        var betweenDays = 0
        if (dayOfYear1.get(Calendar.YEAR) == dayOfYear2.get(Calendar.YEAR)) {
            // Within one year this is the absolute difference of the day-of-year values, so the
            // order of the arguments does not matter.
            return Math.abs(dayOfYear1.get(Calendar.DAY_OF_YEAR) - dayOfYear2.get(Calendar.DAY_OF_YEAR))
        } else {
            // After this swap dayOfYear1 holds the later year, which keeps the result
            // non-negative.
            if (dayOfYear2.get(Calendar.YEAR) > dayOfYear1.get(Calendar.YEAR)) {
                //swap them
                val temp = dayOfYear1
                dayOfYear1 = dayOfYear2
                dayOfYear2 = temp
            }
            // Captured before the loop, because the loop shifts dayOfYear1 into earlier years.
            val laterDayOfYear = dayOfYear1.get(Calendar.DAY_OF_YEAR)
            // sum the lengths of all years from the earlier year up to the later one
            while (dayOfYear1.get(Calendar.YEAR) > dayOfYear2.get(Calendar.YEAR)) {
                dayOfYear1.add(Calendar.YEAR, -1)
                val dYear = dayOfYear1.getActualMaximum(Calendar.DAY_OF_YEAR)
                betweenDays += dYear
            }
            // Example: day 365 of a non-leap year Y and day 1 of Y+1. The loop adds 365 for year
            // Y, this line subtracts 365, and adding 1 gives 1 day.
            betweenDays -= dayOfYear2.get(Calendar.DAY_OF_YEAR)
            betweenDays += laterDayOfYear
            return betweenDays
        }
    }

}
