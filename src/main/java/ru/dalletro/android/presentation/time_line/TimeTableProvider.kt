/*
 * Builds the list rows for one timetable kind, which is chosen at construction. It reads that
 * kind's saved steps from the database and wraps each one in a TimeTableItem that carries the
 * click callback. When nothing is stored yet, it builds default steps from three parallel
 * string-array resources, saves them, and returns them wrapped. The next call then finds them in
 * the database.
 */
package ru.dalletro.android.presentation.time_line

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import ru.dalletro.android.R
import ru.dalletro.android.models.vo.TimeStepInfo
import ru.dalletro.android.recycler.planner.TimeTableItem
import ru.dalletro.android.repositories.helpers.OrmLiteDatabaseHelper

class TimeTableProvider(
        private val context: Context,
        private val ormLiteDatabaseHelper: OrmLiteDatabaseHelper,
        private val resources: Resources,
        private val timeTableType: TimeTableType,
        private val onItemClick: (TimeStepInfo) -> Unit
) {

    /**
     * This is filled only when the defaults are built and stays empty after a database read.
     */
    private var stepTitles = arrayOf<String>()

    private fun getTimeTableInfo(): List<TimeStepInfo> {
        return if (timeTableType == TimeTableType.CLOUDY) {
            ormLiteDatabaseHelper.timeStepDao.getTimeSteps(TimeTableType.CLOUDY)
        } else {
            ormLiteDatabaseHelper.timeStepDao.getTimeSteps(TimeTableType.SUNNY)
        }
    }

    /**
     * An empty database result for this kind is what triggers writing the defaults.
     */
    fun getTimeTableItems(): List<TimeTableItem> {
        val timeTableItems = getTimeTableInfo()
        return if (timeTableItems.isNotEmpty()) {
            toViewObject(timeTableItems)
        } else {
            readDefaultTimeTable()
        }
    }

    fun toViewObject(timeStep: TimeStepInfo) = TimeTableItem(timeStep, onItemClick)

    fun toViewObject(timeSteps: List<TimeStepInfo>): List<TimeTableItem> {
        return if (timeSteps.isNotEmpty()) timeSteps.map { TimeTableItem(it, onItemClick) }.toList()
        else {
            emptyList()
        }
    }

    /**
     * Turns a color resource id into a color value, using dark blue when the id is null.
     */
    private fun getColor(color: Int?): Int {
        return color?.let { ContextCompat.getColor(context, it) }
                ?: ContextCompat.getColor(context, R.color.timeTableBlueDark)
    }

    private fun readDefaultTimeTable(): List<TimeTableItem> {
        stepTitles = resources.getStringArray(R.array.steps_titles)
        val stepIds = resources.getStringArray(R.array.step_id_array)
        val stepTimes = resources.getStringArray(R.array.step_time)
        val stepTable = arrayListOf<Triple<String, String?, String?>>()
        // The id and time arrays are indexed by the title count, so they must hold at least as
        // many entries as the titles.
        repeat(stepTitles.size) {
            stepTable.add(Triple(stepIds[it]!!, stepTitles[it], stepTimes[it]))
        }
        val result = stepTable.map { table ->
            TimeStepInfo().apply {
                title = table.second
                // The description is set to the same text as the title.
                description = table.second
                // Time is stored as "HH:mm"; fall back to 6:30 when absent
                hour = table.third?.split(":")?.get(0)?.toInt() ?: AlarmTimeStep.DEFAULT_HOURS
                // For example, "07:45" gives hour 7 and minutes 45. A time with no colon throws on
                // get(1), and non-numeric parts throw NumberFormatException.
                minutes = table.third?.split(":")?.get(1)?.toInt() ?: AlarmTimeStep.DEFAULT_MINUTES
                // This stores the enum's string, for example "cloudy", which tells the saved steps
                // of the two kinds apart.
                type = timeTableType.type
                backgroundColor = ContextCompat.getColor(context, R.color.timeTableBlueDark)
            }
        }.toList()
        // Saving here means later calls take the database branch instead of rebuilding the
        // defaults.
        ormLiteDatabaseHelper.timeStepDao.saveOrUpdate(result)
        return toViewObject(result)
    }
}
