/*
 * Shows TimeStep entries in a RecyclerView, each row with its padded time, title and a number
 * counting from one. The adapter owns its list, which setTimeStepsItems replaces as a whole and
 * delete trims, each followed by a full refresh. Row taps go to the single TimeStepClickListener
 * given through setTimeStepClick.
 */
package ru.dalletro.android.presentation.time_line

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.dalletro.android.R

class TimeStepsAdapter : RecyclerView.Adapter<TimeStepsAdapter.TimeStepViewHolder>() {

    private var listener: TimeStepClickListener? = null

    private val timeSteps = mutableListOf<TimeStep>()

    fun setTimeStepClick(listener: TimeStepClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeStepViewHolder {
        LayoutInflater.from(parent.context).inflate(R.layout.item_time_step, parent, false).let {
            return TimeStepViewHolder(it)
        }
    }

    override fun onBindViewHolder(holder: TimeStepViewHolder, position: Int) {
        with(timeSteps[position]) {
            holder.timeTextView?.text = getStepDataAsHumanReadableString()
            holder.titleTextView?.text = title
            // Shows the position plus one, so the first row reads 1.
            holder.markTextView?.text = (position +1).toString()

            // Replaces the listener set in the holder's init. listener!! throws if
            // setTimeStepClick was never called before a tap.
            holder.timeStepContainer!!.setOnClickListener {
                listener!!.onTimeSlotClicked(
                    this, position
                )
            }
        }
    }

    /**
     * Copies the given elements, so later adding to or removing from the caller's list does not
     * change the adapter.
     */
    fun setTimeStepsItems(itemsToReplaceOld: MutableList<TimeStep>) {
        timeSteps.clear()
        timeSteps.addAll(itemsToReplaceOld)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int = timeSteps.size


    fun delete(id: String) {
        // Removes only the first step with a matching id. An unknown id leaves the list unchanged
        // but still triggers a refresh.
        timeSteps.firstOrNull { it.stepId == id}?.let {
            timeSteps.remove(it)
        }
        this.notifyDataSetChanged()
    }

    inner class TimeStepViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        internal var timeTextView: TextView? = view.findViewById(R.id.time)
        internal var titleTextView: TextView? = view.findViewById(R.id.title)
        var timeStepContainer: LinearLayout? = view.findViewById(R.id.time_step_container)
        var markTextView: TextView? = view.findViewById(R.id.mark)

        init {
            timeStepContainer?.setOnClickListener(this)
        }

        /**
         * Takes effect only until onBindViewHolder sets its own listener on the same container.
         */
        override fun onClick(v: View) {
            listener?.onTimeSlotClicked(
                timeSteps[adapterPosition],
                adapterPosition
            )
        }
    }

    interface TimeStepClickListener {
        fun onTimeSlotClicked(timeStep: TimeStep, pos: Int)
    }
}
