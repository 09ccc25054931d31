/*
 * Shows a list of timed steps for the SUNNY time table, stored through an OrmLite DAO and shown in
 * a RecyclerView by TimeStepsAdapter, sorted by hour and then minutes. onCreateView builds
 * allItems from string resources plus extra ids counted from Settings.maxId, wires the add button
 * and the row click listener, and then calls restore. restore reads the stored rows, or seeds the
 * table from preferences or defaults when it is empty. EditTimeStepDialog handles edits: a save
 * reloads everything through restore, and a delete removes the step from both the adapter and the
 * table. The database helper is opened in onCreateView and closed in onDestroyView.
 */
package ru.dalletro.android.presentation.time_line

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.clans.fab.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

import ernestoyaquello.com.verticalstepperform.listener.StepperFormListener

import ru.dalletro.android.R
import ru.dalletro.android.analytics.Analytics
import ru.dalletro.android.analytics.SimpleStringEvent
import ru.dalletro.android.dialogs.EditTimeStepDialog
import ru.dalletro.android.models.vo.TimeStepInfo
import ru.dalletro.android.repositories.helpers.OrmLiteDatabaseHelper
import ru.dalletro.android.utils.GroupAdapter
import ru.dalletro.android.utils.GroupListBuilder
import ru.dalletro.android.utils.Settings
import ru.dalletro.android.utils.SnackbarFactory

class PlannerFragment : Fragment(), StepperFormListener, DialogInterface.OnClickListener {

    companion object {

        @JvmStatic
        fun newInstance(): PlannerFragment {
            return PlannerFragment()
        }
    }

    private lateinit var ormLiteDatabaseHelper: OrmLiteDatabaseHelper

    private var progressDialog: ProgressDialog? = null

    private var timeStepsAdapter: TimeStepsAdapter? = null

    private var timeTableProvider: TimeTableProvider? = null

    /**
     * Logs the analytics event first, then shows the long snackbar built before it.
     */
    override fun onCompletedForm() {
        val snackbar = SnackbarFactory.createSnackbar(
                view,
                getString(R.string.time_planner_success),
                Snackbar.LENGTH_LONG)
        Analytics.trackEvent(
                "Кнопка Создать Расписание нажата "
        )
        snackbar.show()
    }

    /**
     * The reference is cleared even when the dialog was not showing, so a second call in the same
     * lifecycle does nothing.
     */
    private fun dismissDialogIfNecessary() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        progressDialog = null
    }

    /**
     * Consumes only the home item and does nothing else with it; every other item returns false
     * and stays unhandled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return item.itemId == android.R.id.home
    }

    override fun onPause() {
        super.onPause()
        // onStop calls this again; by then the reference is already null, so the second call has
        // no effect.
        dismissDialogIfNecessary()
    }


    /**
     * Holds the predefined steps first and then the user-added ids. It is filled in onCreateView,
     * read by restore to seed an empty table, and read by the add button to find the highest id.
     */
    private var allItems: MutableList<AlarmTimeStep> = ArrayList()

    private val adapter = GroupAdapter<Any>()
    /**
     * Its size is the number of predefined steps, which onCreateView subtracts from Settings.maxId
     * to count user-added steps.
     */
    private var stepTitles: Array<String> = arrayOf()

    /**
     * The dialog opens on the given step. After a save the whole list is reloaded from the
     * database. After a delete, the step is removed from the adapter first and then from the
     * table.
     */
    private fun openDialog(timeStep: TimeStep) {
        // The TimeStep goes through a TimeHolder into a TimeStepInfo, so the dialog receives SUNNY
        // type and the colorRedTime background; stepId must parse as a Long.
        val dialog = EditTimeStepDialog.newInstance(createTimeStepInfo(AlarmTimeStep.TimeHolder(
                timeStep.stepId, timeStep.title, timeStep.hour, timeStep.minutes, timeStep.description)))
        dialog.setClickListener(object : EditTimeStepDialog.OnTimeStepDetailsChangedListener {
            override fun onCreated(timeStep: TimeStepInfo) {
                restore()
                dialog.dismiss()
            }

            override fun onDeleted(stepId: String) {
                timeStepsAdapter?.delete(stepId)
                // toLong throws NumberFormatException for a non-numeric id, after the adapter has
                // already dropped the step.
                ormLiteDatabaseHelper.timeStepDao.deleteId(stepId.toLong())
                dialog.dismiss()
            }
        })

        // fragmentManager!! throws when the fragment is not attached.
        dialog.show(fragmentManager!!, "EditSumDialog")
    }

    override fun onStop() {
        super.onStop()
        dismissDialogIfNecessary()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ormLiteDatabaseHelper.close()
    }

    /**
     * Whichever branch runs, the adapter's items are replaced by the collected holders, sorted by
     * mapTime.
     */
    fun restore() {
        val timeHolders = mutableListOf<AlarmTimeStep.TimeHolder>()
        val timeSteps = ormLiteDatabaseHelper.timeStepDao.getTimeSteps(TimeTableType.SUNNY)
        if (timeSteps.size > 0) {
            for (timeStepInfo in timeSteps) {
                timeHolders.add(createTimeHolder(timeStepInfo))
            }
        } else {
            // Nothing stored yet: seed the database from the saved preferences or the defaults
            for (it in allItems) {
                val stepId = it.stepId
                val preferencesValue = Settings.get().getTimeStep(AlarmTimeStep.TimeHolder.generateSharedPrefKey(stepId))
                val firstStepOnDay: AlarmTimeStep.TimeHolder
                if (preferencesValue != null) {
                    firstStepOnDay = preferencesValue
                    // Both branches write the holder to the table, so the next restore takes the
                    // stored-rows branch.
                    ormLiteDatabaseHelper.timeStepDao.saveOrUpdate(createTimeStepInfo(firstStepOnDay))
                } else {
                    firstStepOnDay = getTimeHolder(it.stepId, it.title)
                    ormLiteDatabaseHelper.timeStepDao.saveOrUpdate(createTimeStepInfo(firstStepOnDay))
                }
                // The copy keeps the id from allItems, not the stepId carried by the preference
                // value.
                timeHolders.add(AlarmTimeStep.TimeHolder(stepId, firstStepOnDay.title, firstStepOnDay.hour, firstStepOnDay.minutes, firstStepOnDay.desc))
            }
        }
        timeStepsAdapter?.setTimeStepsItems(mapTime(timeHolders).toMutableList())
    }

    private fun createTimeStepInfo(timeHolder: AlarmTimeStep.TimeHolder): TimeStepInfo {
        val timeStepInfo = TimeStepInfo()
        // For example, stepId "7" becomes id 7L; a non-numeric id throws.
        timeStepInfo.id = timeHolder.stepId.toLong()
        timeStepInfo.title = timeHolder.title
        timeStepInfo.description = timeHolder.desc
        timeStepInfo.hour = timeHolder.hour
        timeStepInfo.minutes = timeHolder.minutes
        timeStepInfo.type = TimeTableType.SUNNY.type
        // context!! throws when the fragment is detached.
        timeStepInfo.backgroundColor = ContextCompat.getColor(context!!, R.color.colorRedTime)
        return timeStepInfo
    }

    private fun createTimeHolder(timeStepInfo: TimeStepInfo): AlarmTimeStep.TimeHolder {
        return AlarmTimeStep.TimeHolder(timeStepInfo.id.toString(),
                timeStepInfo.title, timeStepInfo.hour, timeStepInfo.minutes, timeStepInfo.description)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_planner, container, false)
        val timeStepsRecyclerView = view.findViewById<RecyclerView>(R.id.timestep_container)
        val addStepListBtn = view.findViewById<FloatingActionButton>(R.id.btnAddStep)
        ormLiteDatabaseHelper = OrmLiteDatabaseHelper(context)
        addStepListBtn.setOnClickListener {
            // With stored rows, the id of the last row returned by the DAO is used, so it depends
            // on the DAO's ordering. Otherwise the highest id in allItems is used, or 0 when it is
            // empty. Example: last row id 12 gives a new step id 13.
            val maxId =
                    if (ormLiteDatabaseHelper.timeStepDao.getTimeSteps(TimeTableType.SUNNY).isNotEmpty()) {
                        ormLiteDatabaseHelper.timeStepDao.getTimeSteps(TimeTableType.SUNNY).last().id.toInt()
                    } else {
                        val list = mutableListOf<String>()
                        for (it in allItems) {
                            val stepId = it.stepId
                            list.add(stepId)
                        }
                        // toInt throws if any predefined id is not numeric.
                        list.map { s -> s.toInt() }.max() ?: 0
                    }
            // Stored so the next onCreateView recreates entries for every id above the predefined
            // ones.
            Settings.get().maxId = maxId + 1
            val timeHolder = AlarmTimeStep.TimeHolder((maxId + 1).toString(), "Название", 0, 0, "")
            // The placeholder row is written before the dialog opens.
            ormLiteDatabaseHelper.timeStepDao.saveOrUpdate(createTimeStepInfo(timeHolder))
            // The dialog gets a description that differs from the empty one saved in the row just
            // above.
            openDialog(TimeStep((maxId + 1).toString(), "Название", "Заметки", 0, 0))
        }

        stepTitles = resources.getStringArray(R.array.steps_titles)
        val stepsId = resources.getStringArray(R.array.step_id_array)
        val step = mutableListOf<Pair<String, String>>()
        // stepsId is indexed with stepTitles' indices, so step_id_array must be at least as long
        // as steps_titles.
        for (index in stepTitles.indices) {
            step.add(Pair(stepsId[index], stepTitles[index]))
        }

        for (index in stepTitles.indices) {
            allItems.add(AlarmTimeStep(getTimeHolder(step[index].first, step[index].second), fragmentManager))
        }
        // Steps added by the user beyond the predefined ones
        for (index in 0 until (Settings.get().maxId - stepTitles.size)) {
            allItems.add(AlarmTimeStep(AlarmTimeStep.TimeHolder((Settings.get().maxId - index).toString(), "Название", 0, 0, ""), fragmentManager))
        }

        Analytics.trackEvent("Выбор экрана", SimpleStringEvent("Расписание"))
        timeStepsAdapter = TimeStepsAdapter()
        timeStepsAdapter?.setTimeStepClick(object : TimeStepsAdapter.TimeStepClickListener {
            override fun onTimeSlotClicked(timeStep: TimeStep, pos: Int) {
                openDialog(timeStep)
            }
        })


        timeStepsRecyclerView.layoutManager = LinearLayoutManager(activity)
        timeStepsRecyclerView.adapter = timeStepsAdapter
        // Only stored here; its callback sends a clicked TimeStepInfo to onItemClicked.
        timeTableProvider = TimeTableProvider(view.context, ormLiteDatabaseHelper, resources, TimeTableType.SUNNY) { timeStepInfo: TimeStepInfo ->
            onItemClicked(timeStepInfo)

        }
        // Runs last, because it needs both allItems and timeStepsAdapter to be set.
        restore()
        return view
    }

    private fun onItemClicked(step: TimeStepInfo) {
        // Field order follows TimeStep's constructor: id, title, description, hour, minutes.
        openDialog(TimeStep(step.id.toString(), step.title, step.description, step.hour, step.minutes))
    }

    private fun setItems(initializer: GroupListBuilder.() -> Unit) {
        // Appends the built groups to the existing ones instead of replacing them.
        adapter.addAll(GroupListBuilder().apply(initializer).build())
    }

    private fun mapTime(timeHolders: List<AlarmTimeStep.TimeHolder>): List<TimeStep> {
        val timeSlots = mutableListOf<TimeStep>()
        timeHolders.forEach {
            val stepId = it.stepId
            val title = it.title
            val desc = it.desc
            val hour = it.hour
            val minutes = it.minutes
            timeSlots.add(TimeStep(stepId, title, desc, hour, minutes))
        }
        // Example: 7:30, 7:05 and 6:50 come out as 6:50, 7:05, 7:30. Equal times keep their input
        // order because the sort is stable.
        return timeSlots.sortedWith(compareBy({ it.hour }, { it.minutes })).toList()
    }

    /**
     * Same conversion as mapTime, but reads each value from the AlarmTimeStep's stepData.
     */
    fun mapTimeHolders(timeHolders: List<AlarmTimeStep>): List<TimeStep> {
        val timeSlots = mutableListOf<TimeStep>()
        timeHolders.forEach {
            val stepId = it.stepData.stepId
            val title = it.stepData.title
            val desc = it.stepData.desc
            val hour = it.stepData.hour
            val minutes = it.stepData.minutes
            timeSlots.add(TimeStep(stepId, title, desc, hour, minutes))
        }
        return timeSlots.sortedWith(compareBy({ it.hour }, { it.minutes })).toList()
    }

    /**
     * Cancelling the stepper form has no effect here.
     */
    override fun onCancelledForm() {
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {

    }

    private fun getTimeHolder(stepId: String, stepTitle: String): AlarmTimeStep.TimeHolder {
        // A stored preference is returned as is, so its id and title win over the arguments; the
        // defaults are used only when none is stored.
        val preferencesValue = Settings.get().getTimeStep(AlarmTimeStep.TimeHolder.generateSharedPrefKey(stepId))
        return preferencesValue
                ?: AlarmTimeStep.TimeHolder(stepId, stepTitle, AlarmTimeStep.DEFAULT_HOURS, AlarmTimeStep.DEFAULT_MINUTES, "")
    }

}
