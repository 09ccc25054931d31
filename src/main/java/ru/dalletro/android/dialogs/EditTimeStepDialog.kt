/*
 * Edits one stored time step inside a dialog, and newInstance passes that step in as a serialized
 * TimeStepInfo through the arguments. onCreateView fills the title, time and notes fields from the
 * step and attaches a TimePickerDialog to the time field. A picked time is written straight into
 * the step and shown again in the field. Save copies the title and notes into the step, stores it
 * through the OrmLite DAO and reports it with onCreated. Delete removes the step through Settings
 * by its id and reports onDeleted. The database helper opened in onCreateView is closed in
 * onDestroyView.
 */
package ru.dalletro.android.dialogs

import android.os.Bundle
import android.app.TimePickerDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ru.dalletro.android.R
import ru.dalletro.android.models.vo.TimeStepInfo
import ru.dalletro.android.presentation.time_line.AlarmTimeStep
import ru.dalletro.android.recycler.planner.TimeTableItem
import ru.dalletro.android.repositories.helpers.OrmLiteDatabaseHelper
import ru.dalletro.android.ui.FixedTextInputEditText
import ru.dalletro.android.utils.Settings

class EditTimeStepDialog : DialogFragment() {
    private var timeEditText: FixedTextInputEditText? = null
    private var newStepTitleEditText: FixedTextInputEditText? = null
    private var notesEditText: FixedTextInputEditText? = null
    private var saveBtn: TextView? = null
    private var deleteBtn: TextView? = null

    private var alarmTimePicker: TimePickerDialog? = null

    private var stepDetailsChangedListener: OnTimeStepDetailsChangedListener? = null
    /**
     * The step's id as a String, which delete uses as the key.
     */
    private lateinit var stepId: String
    private lateinit var ormLiteDatabaseHelper: OrmLiteDatabaseHelper

    fun setClickListener(stepDetailsChangedListener: OnTimeStepDetailsChangedListener) {
        this.stepDetailsChangedListener = stepDetailsChangedListener
    }

    /**
     * Last time chosen in the picker. A value of -1 means nothing has been picked, so saving keeps
     * the step's stored time.
     */
    private var alarmTimeHour = -1
    private var alarmTimeMinutes = -1

    private lateinit var stepInfo: TimeStepInfo

    interface OnTimeStepDetailsChangedListener {
        fun onDeleted(stepId: String)
        fun onCreated(timeStep: TimeStepInfo)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialogView = inflater.inflate(R.layout.dialog_edit_time_step, container)
        // Reads the step that newInstance stored under TIME_STEP_PAYLOAD_KEY. requireArguments
        // throws if the fragment has no arguments.
        stepInfo = requireArguments().getSerializable(TIME_STEP_PAYLOAD_KEY) as TimeStepInfo
        ormLiteDatabaseHelper = OrmLiteDatabaseHelper(context)
        stepId = stepInfo.id.toString()

        // Tapping outside the dialog cancels it without saving.
        dialog!!.setCanceledOnTouchOutside(true)
        timeEditText = dialogView.findViewById(R.id.hours_edit_text)
        newStepTitleEditText = dialogView.findViewById(R.id.new_step_title_edit_text)
        notesEditText = dialogView.findViewById(R.id.extra_edit_text)
        saveBtn = dialogView.findViewById(R.id.save_time_step)
        deleteBtn = dialogView.findViewById(R.id.delete_time_step)

        newStepTitleEditText?.setText(stepInfo.title)
        timeEditText?.setText(TimeTableItem.getStepDataAsHumanReadableString(stepInfo))
        notesEditText?.setText(stepInfo.description)

        // Must run after stepInfo is read, because the picker opens at the step's hour and
        // minutes.
        initTimePickerDialog()

        dialogView.findViewById<TextView>(R.id.save_time_step).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // If the title is empty, nothing is saved and the listener is not called.
                if (requireView().findViewById<FixedTextInputEditText>(R.id.new_step_title_edit_text).text.toString().isNotEmpty()) {
                    stepInfo.title = newStepTitleEditText!!.text.toString()
                    stepInfo.description = notesEditText?.text.toString()

                    // For example, picking 7:30 sets hour 7 and minutes 30. With no pick, a step
                    // at 9:15 stays at 9:15.
                    setHour(alarmTimeHour, stepInfo)
                    setMinutes(alarmTimeMinutes, stepInfo)

                    ormLiteDatabaseHelper.timeStepDao.saveOrUpdate(stepInfo)
                    // The save path uses !!, so a listener must have been set with
                    // setClickListener before Save is tapped.
                    stepDetailsChangedListener!!.onCreated(stepInfo)
                }
            }
        })

        dialogView.findViewById<TextView>(R.id.delete_time_step).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val settings = Settings.get()
                // Deletes through Settings rather than the DAO. Only the step id is given, and the
                // other TimeHolder arguments are empty strings or zero.
                settings.deleteTimeStep(AlarmTimeStep.TimeHolder(this@EditTimeStepDialog.stepId, "", 0, 0, ""))

                // Unlike save, delete simply skips reporting when no listener is set.
                stepDetailsChangedListener?.onDeleted(stepId)
            }
        })

        // Gives the window the dialog background drawable and removes the title bar.
        if (dialog != null) {
            dialog?.window?.setBackgroundDrawableResource(R.drawable.guest_options_dialog_background)
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return dialogView
    }

    // Keeps the stored hour when no time was picked yet (-1)
    private fun setHour(alarmTimeHour: Int, stepInfo: TimeStepInfo) {
        val newHour: Int = if (alarmTimeHour > -1) {
            alarmTimeHour
        } else {
            stepInfo.hour
        }

        stepInfo.hour = newHour
    }

    // Keeps the stored minutes when no time was picked yet (-1)
    private fun setMinutes(alarmTimeMinutes: Int, stepInfo: TimeStepInfo) {
        val newMinutes: Int = if (alarmTimeMinutes > -1) {
            alarmTimeMinutes
        } else {
            stepInfo.minutes
        }

        stepInfo.minutes = newMinutes
    }

    private fun initTimePickerDialog() {
        // The picker is built once and reused, and later calls only move it to the step's current
        // time.
        if (alarmTimePicker == null) {
            // The picker opens at the step's time, which a picked time also updates.
            alarmTimePicker = TimePickerDialog(context,
                TimePickerDialog.OnTimeSetListener { view, hour, minute ->
                    alarmTimeHour = hour
                    alarmTimeMinutes = minute

                    setHour(alarmTimeHour, stepInfo)
                    setMinutes(alarmTimeMinutes, stepInfo)

                    timeEditText?.setText(TimeTableItem.getStepDataAsHumanReadableString(stepInfo))
                },
                stepInfo.hour, stepInfo.minutes, true
            )
        } else {
            alarmTimePicker!!.updateTime(stepInfo.hour, stepInfo.minutes)
        }

        // Both gaining focus and a click open the picker, so the first tap that focuses the field
        // already shows it.
        timeEditText?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                alarmTimePicker!!.show()
            }
        }

        timeEditText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                alarmTimePicker!!.show()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the helper opened in onCreateView.
        ormLiteDatabaseHelper.close()
    }

    companion object {
        private const val TIME_STEP_PAYLOAD_KEY = "time"

        /**
         * Builds the dialog with the step stored in the arguments that onCreateView reads back. A
         * dialog created any other way has no step and fails in onCreateView.
         */
        fun newInstance(step: TimeStepInfo): EditTimeStepDialog {
            val args = Bundle()
            args.putSerializable(TIME_STEP_PAYLOAD_KEY, step)
            val fragment = EditTimeStepDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
