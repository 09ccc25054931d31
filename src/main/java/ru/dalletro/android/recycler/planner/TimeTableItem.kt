/*
 * Groupie row for one planner time step: bind fills the timetable_item layout with the step's
 * formatted time, title and description, colours the details card and forwards card clicks to
 * onClick with that step. Its id is the step id, so Groupie treats items built from the same step
 * as the same row.
 */
package ru.dalletro.android.recycler.planner

import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import ru.dalletro.android.R
import ru.dalletro.android.models.vo.TimeStepInfo

class TimeTableItem(
        val step: TimeStepInfo,
        private val onClick: (step: TimeStepInfo) -> Unit) : Item() {

    override fun getLayout(): Int = R.layout.timetable_item

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.containerView.findViewById<TextView>(R.id.time).text =
                getStepDataAsHumanReadableString(step)

        viewHolder.containerView.findViewById<TextView>(R.id.main_title).text = step.title
        viewHolder.containerView.findViewById<TextView>(R.id.details_title).text = step.description
        // Both branches set a colour, so a recycled card never keeps another step's colour; a step
        // without its own colour gets the timeTableBlueDark resource.
        if (step.backgroundColor != null) {
            viewHolder.containerView.findViewById<CardView>(R.id.details_container).setCardBackgroundColor(step.backgroundColor!!)
        } else {
            viewHolder.containerView.findViewById<CardView>(R.id.details_container).setCardBackgroundColor(ContextCompat.getColor(viewHolder.containerView.findViewById<TextView>(R.id.time).context,
                    R.color.timeTableBlueDark))
        }

        viewHolder.containerView.findViewById<CardView>(R.id.details_container).setOnClickListener {
            onClick(step)
        }
    }

    override fun getId(): Long {
        return step.id
    }

    companion object {
        /**
         * Values up to 9 get a leading zero: hour 7, minutes 5 gives 07:05, and hour 14, minutes
         * 30 gives 14:30.
         */
        fun getStepDataAsHumanReadableString(stepInfo: TimeStepInfo): String {
            var result = ""
            result += if (stepInfo.hour > 9) stepInfo.hour.toString() else "0${stepInfo.hour}"

            result += ":"
            result += if (stepInfo.minutes > 9) stepInfo.minutes.toString() else "0${stepInfo.minutes}"
            return result
        }
    }
}
