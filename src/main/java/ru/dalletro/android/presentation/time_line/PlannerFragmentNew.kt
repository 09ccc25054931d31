/*
 * Shows and edits a list of daily time steps for the SUNNY timetable type, stored in the database
 * through timeStepDao. onCreateView builds default steps from string arrays and the saved maxId,
 * creates the TimeTableProvider and calls restore. restore loads the SUNNY rows, seeding them from
 * the defaults when there are none, sorts them by time and passes them to the adapter. The add
 * button writes a new row and opens EditTimeStepDialog, whose callbacks either reload the list or
 * remove one step. ormLiteDatabaseHelper and timeTableProvider must be set before restore runs,
 * and the helper is closed in onDestroyView.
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
import com.xwray.groupie.Group

import ru.dalletro.android.R
import ru.dalletro.android.analytics.Analytics
import ru.dalletro.android.analytics.SimpleStringEvent
import ru.dalletro.android.dialogs.EditTimeStepDialog
import ru.dalletro.android.models.vo.TimeStepInfo
import ru.dalletro.android.recycler.planner.TimeTableItem
import ru.dalletro.android.repositories.helpers.OrmLiteDatabaseHelper
import ru.dalletro.android.utils.GroupAdapter
import ru.dalletro.android.utils.GroupListBuilder
import ru.dalletro.android.utils.Settings

class PlannerFragmentNew : Fragment(), DialogInterface.OnClickListener {

    /**
     * Set in onCreateView and closed in onDestroyView; any use before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ormLiteDatabaseHelper: OrmLiteDatabaseHelper

    private var progressDialog: ProgressDialog? = null
    /**
     * Holds the last list given to the adapter; onDeleted searches it for the group to remove.
     */
    private var timeStepsList: List<TimeTableItem>? = null

    private var timeTableProvider: TimeTableProvider? = null

    /**
     * Filled in onCreateView; read only by restore when no SUNNY rows exist, and by the add button
     * when the table is empty.
     */
    private var allItems: MutableList<AlarmTimeStep> = ArrayList()

    private val adapter: GroupAdapter<Any> = GroupAdapter()
    private var stepTitles : Array<String> = arrayOf()
    private var stepTimes : Array<String> = arrayOf()

    /**
     * Runs from both onPause and onStop; clearing the reference makes the second call do nothing.
     */
    private fun dismissDialogIfNecessary() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        progressDialog = null
    }

    /**
     * Home is marked handled with no action; every other item returns false so the host can handle
     * it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> return true
        }

        return false
    }

    override fun onPause() {
        super.onPause()
        dismissDialogIfNecessary()
    }
 
    override fun onStop() {
        super.onStop()
        dismissDialogIfNecessary()
    }

    fun restore() {
        val timeSteps = mutableListOf<AlarmTimeStep.TimeHolder>()

        val items = ormLiteDatabaseHelper.timeStepDao.getTimeSteps(TimeTableType.SUNNY)

        if (items.isEmpty()) {
            // Nothing stored yet: seed the database from the default steps
            for (item in allItems) {
                val key = AlarmTimeStep.TimeHolder.generateSharedPrefKey(item.stepId)

                val timeStep: AlarmTimeStep.TimeHolder? = Settings.get().getTimeStep(key)

                // A holder found in Settings is used as it is; otherwise getTimeHolder checks the
                // same key and falls back to the default time. Either way the row is saved, so the
                // next restore takes the else branch.
                val time: AlarmTimeStep.TimeHolder = if (timeStep == null) {
                    getTimeHolder(
                        item.stepId,
                        item.title,
                        item.stepData.stepDataAsHumanReadableString
                    ).also {
                        ormLiteDatabaseHelper.timeStepDao.saveOrUpdate(createTimeStepInfo(it))
                    }
                } else {
                    ormLiteDatabaseHelper.timeStepDao.saveOrUpdate(createTimeStepInfo(timeStep))
                    timeStep
                }
                // A fresh holder is built so the id is always the default step's id, even if the
                // stored holder carries another one.
                timeSteps.add(
                    AlarmTimeStep.TimeHolder(
                        item.stepId,
                        time.title,
                        time.hour,
                        time.minutes,
                        time.desc
                    )
                )
            }
        } else {
            // map is used only for its side effect; its result is discarded.
            items.map {
                timeSteps.add(createTimeHolder(it))
            }
        }

        // Without a provider, restore stops after seeding and the adapter is not updated.
        val provider = timeTableProvider ?: return

        timeStepsList = provider.toViewObject(timeSteps.toStepInfo())

        setItems { items(timeStepsList!!) }
    }

    /**
     * The row stored here gets colorRedTime, while toStepInfo gives the displayed list
     * timeTableOrange.
     */
    private fun createTimeStepInfo(timeHolder: AlarmTimeStep.TimeHolder): TimeStepInfo {
        return TimeStepInfo().apply {
            // stepId must be numeric or toLong throws NumberFormatException.
            id = timeHolder.stepId.toLong()
            title = timeHolder.title
            description = timeHolder.desc
            hour = timeHolder.hour
            minutes = timeHolder.minutes
            type = TimeTableType.SUNNY.type
            backgroundColor = ContextCompat.getColor(context!!, R.color.colorRedTime)
        }
    }

    private fun createTimeHolder(timeStepInfo: TimeStepInfo): AlarmTimeStep.TimeHolder {
        return AlarmTimeStep.TimeHolder(
            timeStepInfo.id.toString(),
            timeStepInfo.title,
            timeStepInfo.hour,
            timeStepInfo.minutes,
            timeStepInfo.description
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_planner, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.timestep_container)
        val fab = view.findViewById<FloatingActionButton>(R.id.fab_add_new_step)


        ormLiteDatabaseHelper= OrmLiteDatabaseHelper(context)


        fab.setOnClickListener {

            // The new step gets the id following the highest one known so far
            val lastId = if (ormLiteDatabaseHelper.timeStepDao.queryForAll().isNotEmpty()) {
                // The highest id of either plan, so the new step replaces no rainy row. If the
                // highest row has id 12, the new step gets 13.
                ormLiteDatabaseHelper.timeStepDao.queryForAll().maxOf { it.id }.toInt()
            } else {
                // For an empty table this falls back to the highest default id, or 0 if there are
                // none, so the first added step gets id 1.
                allItems.map { it.stepId }.map { it.toInt() }.maxOrNull() ?: 0
            }

            // Saved in Settings because onCreateView later uses maxId to rebuild the added
            // placeholder steps.
            Settings.get().maxId = lastId+1

            // The row is written before the dialog opens, so the dialog edits an id that already
            // exists.
            ormLiteDatabaseHelper.timeStepDao.saveOrUpdate(createTimeStepInfo(AlarmTimeStep.TimeHolder(
                (Settings.get().maxId).toString(),
                view.context.getString(R.string.timetable_default_title),
                0,
                0,
                ""
            )))

            // The dialog starts with an empty title, while the stored row holds the default title.
            openDialog(TimeStepInfo().also {
                it.id = Settings.get().maxId.toLong()
                it.title = ""
                it.description = ""
                it.hour = 0
                it.minutes = 0
                it.type = TimeTableType.SUNNY.type
            })

        }

        // The three arrays are paired by index. step_id_array and step_time must be at least as
        // long as steps_titles or indexing throws, and each time must be in the form parsed by
        // getTimeHolder.
        stepTitles = resources!!.getStringArray(R.array.steps_titles)
        stepTimes = resources!!.getStringArray(R.array.step_time)

        val stepIds = resources!!.getStringArray(R.array.step_id_array)
        val stepIDandTitles = ArrayList<Pair<String, String>>()
        for(step in 0 until stepTitles.size){
            stepIDandTitles.add(Pair(stepIds[step], stepTitles[step]))
        }

        for(i in 0 until stepTitles.size){
            allItems.add(
                AlarmTimeStep(
                    getTimeHolder(
                        stepIDandTitles[i].first,
                        stepIDandTitles[i].second,
                        stepTimes[i]
                    ), fragmentManager
                )
            )
        }

        // Steps added by the user beyond the default ones
        for(num in 0 until Settings.get().maxId-stepTitles.size){
            // With maxId 12 and 10 default titles, num runs over 0 and 1, adding placeholders with
            // ids 12 and 11. If maxId is not above the default count, nothing is added.
            allItems.add(
                AlarmTimeStep(
                    AlarmTimeStep.TimeHolder(
                        (Settings.get().maxId-num).toString(),
                        view.context.getString(R.string.timetable_default_title),
                        0,
                        0,
                        ""
                    ), fragmentManager
                )
            )
        }

        Analytics.trackEvent("Выбор экрана", SimpleStringEvent("Расписание"))


        val layoutManager = LinearLayoutManager(activity)

        recyclerView.layoutManager = layoutManager

        recyclerView.adapter = adapter


        // Must be created before restore, which returns early without it. Item clicks are routed
        // to onItemClicked.
        timeTableProvider = TimeTableProvider(
            view.context,
            ormLiteDatabaseHelper,
            resources,
            TimeTableType.SUNNY,
            ::onItemClicked
        )

        restore()

        return view
    }

    private fun onItemClicked(step: TimeStepInfo) {
        openDialog(step)
    }


    private fun openDialog(timeStep: TimeStepInfo) {
        val dialog = EditTimeStepDialog.newInstance(timeStep)

        dialog.setClickListener(object : EditTimeStepDialog.OnTimeStepDetailsChangedListener{
            override fun onCreated(info: TimeStepInfo) {
                restore()
                dialog.dismiss()
            }

            override fun onDeleted(stepId: String) {
                // The match is made on the id string. The adapter entry is removed only if it is a
                // Group, but the database row is deleted in every case.
                val stepViewObject = timeStepsList?.find { (it.step).id.toString() == stepId }
                if (stepViewObject is Group) adapter.remove(stepViewObject)
                ormLiteDatabaseHelper.timeStepDao.deleteId(stepId.toLong())
                dialog.dismiss()
            }
        })

        // The !! throws if the fragment is no longer attached to a FragmentManager.
        dialog.show(fragmentManager!!, "EditSumDialog")
    }

    /**
     * The interface is implemented with an empty body, so clicks do nothing.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {}

    override fun onDestroyView() {
        super.onDestroyView()
        ormLiteDatabaseHelper.close()
    }


    private fun setItems(block: (GroupListBuilder.() -> Unit)) {
        // The builder collects the groups added by block, and the result replaces the adapter's
        // whole content.
        adapter.update(GroupListBuilder().apply(block).build())
    }

    private fun List<AlarmTimeStep.TimeHolder>.toStepInfo() : List<TimeStepInfo>{
        val result = mutableListOf<TimeStepInfo>()
        for (item in this){
            result.add(
                TimeStepInfo().apply {
                    id = item.stepId.toLong()
                    title = item.title
                    description = item.desc
                    hour = item.hour
                    minutes = item.minutes
                    type = TimeTableType.SUNNY.type
                    backgroundColor = ContextCompat.getColor(context!!, R.color.timeTableOrange)
                }
            )
        }
        // Sorts by hour, then by minute. For example, 7:30 comes before 8:05, which comes before
        // 8:40. sortedWith is stable, so equal times keep their input order.
        return result.sortedWith(compareBy<TimeStepInfo>( { it.hour }, { it.minutes })).toList()
    }

    /**
     * A holder saved in Settings under the step's key wins. Otherwise time is parsed, so "7:30"
     * gives hour 7 and minutes 30. A string without a colon throws IndexOutOfBoundsException, and
     * a non-numeric part throws NumberFormatException.
     */
    private fun getTimeHolder(stepId: String, stepTitle: String, time: String): AlarmTimeStep.TimeHolder{

        val key = AlarmTimeStep.TimeHolder.generateSharedPrefKey(stepId)

        val timeStep: AlarmTimeStep.TimeHolder? = Settings.get().getTimeStep(key)

        // Falls back to the default "HH:mm" time when nothing is saved for the step
        return timeStep ?: AlarmTimeStep.TimeHolder(
            stepId,
            stepTitle,
            time.split(":")[0].toInt(),
            time.split(":")[1].toInt(),
            ""
        )
    }


    companion object {

        @JvmStatic
        fun newInstance(): PlannerFragmentNew {
            return PlannerFragmentNew()
        }
    }
}
