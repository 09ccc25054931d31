/*
 * Shows the CLOUDY time table and lets the user create, edit and delete its steps. onCreateView
 * opens the database helper, and onViewCreated uses it to build a TimeTableProvider and load its
 * items into the GroupAdapter through a GroupListBuilder. The add button and item taps both open
 * EditTimeStepDialog. The dialog's callbacks either reload the sorted table or remove one item and
 * delete its row. Because the helper is lateinit, onCreateView must run before onViewCreated, and
 * it stays usable only until onDestroyView closes it.
 */
package ru.dalletro.android.presentation.time_line

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.github.clans.fab.FloatingActionButton
import com.xwray.groupie.Group

import ru.dalletro.android.R
import ru.dalletro.android.dialogs.EditTimeStepDialog
import ru.dalletro.android.models.vo.TimeStepInfo
import ru.dalletro.android.recycler.planner.TimeTableItem
import ru.dalletro.android.repositories.helpers.OrmLiteDatabaseHelper
import ru.dalletro.android.utils.GroupAdapter
import ru.dalletro.android.utils.GroupListBuilder

class CloudyPlannerFragment : Fragment() {
    /**
     * Created anew in each onCreateView and closed in onDestroyView.
     */
    private lateinit var ormLiteDatabaseHelper: OrmLiteDatabaseHelper
    private var timeTableProvider: TimeTableProvider? = null
    /**
     * Belongs to the fragment rather than to a view, so it outlives views and is attached again to
     * each newly created RecyclerView.
     */
    private val adapter = GroupAdapter<Any>()
    /**
     * Mirrors the shown items so onDeleted can find one by step id; reassigned on each load and
     * reload.
     */
    private var steps = mutableListOf<TimeTableItem>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ormLiteDatabaseHelper = OrmLiteDatabaseHelper(context)

        return inflater.inflate(R.layout.fragment_cloudy_planner, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.planner_items_container).apply {
            adapter = this@CloudyPlannerFragment.adapter
        }

        // Passing onItemClicked makes a tap on any item open the edit dialog for that item's step.
        timeTableProvider = TimeTableProvider(
            view.context, ormLiteDatabaseHelper, resources,
            TimeTableType.CLOUDY, ::onItemClicked
        )

        val createTimeStepButton =
            requireView().findViewById<FloatingActionButton>(R.id.create_time_step_button)
        createTimeStepButton.setOnClickListener {
            // Empty texts and 00:00 make the dialog open with blank fields for a new CLOUDY step.
            val stepInfo = TimeStepInfo()
            stepInfo.title = ""
            stepInfo.description = ""
            stepInfo.hour = 0
            stepInfo.minutes = 0
            stepInfo.type = TimeTableType.CLOUDY.type

            openDialog(stepInfo)
        }

        // No sorting is done here, unlike updateTimeTable, which orders by hour and then minutes.
        steps = timeTableProvider!!.getTimeTableItems() as MutableList<TimeTableItem>
        // Replaces what an earlier view of this fragment left in the adapter.
        setItems { items(steps) }
    }

    private fun openDialog(step: TimeStepInfo) {
        val dialog = EditTimeStepDialog.newInstance(step)
        dialog.setClickListener(object : EditTimeStepDialog.OnTimeStepDetailsChangedListener {
            override fun onCreated(timeStep: TimeStepInfo) {
                // The passed step is not used; the whole table is read again from the provider.
                updateTimeTable(timeStep)
                dialog.dismiss()
            }

            override fun onDeleted(stepId: String) {
                // Ids are compared as strings. When nothing matches, the adapter is left as is,
                // but the row below is still deleted.
                steps.firstOrNull { it.step.id.toString() == stepId }?.let {
                    if (it is Group) {
                        adapter.remove(it)
                    }
                }
                // toLong throws NumberFormatException if stepId is not numeric.
                ormLiteDatabaseHelper.timeStepDao.deleteId(stepId.toLong())
                dialog.dismiss()
            }
        })
        dialog.show(fragmentManager!!, "EditSumDialog");
    }

    private fun onItemClicked(step: TimeStepInfo) {
        openDialog(step)
    }

    private fun updateTimeTable(timeStep: TimeStepInfo) {
        // Orders by hour, then minutes, so 9:30 comes before 10:05 and 10:05 before 10:20.
        val sortedItems = timeTableProvider!!.getTimeTableItems()
            .sortedWith(compareBy({ it.step.hour }, { it.step.minutes }))
            .toList()
        // Keeps steps matching the shown order so that later deletions search the current items.
        steps = sortedItems.toMutableList()

        this@CloudyPlannerFragment.updateItems {
            items(sortedItems)
        }
    }

    /**
     * Runs the builder lambda to collect groups, then passes the whole list to the adapter.
     */
    private fun updateItems(block: GroupListBuilder.() -> Unit) {
        val items = GroupListBuilder()
        block(items)
        // update replaces the current groups with the built ones.
        adapter.update(items.build())
    }

    /**
     * Does the same steps as updateItems.
     */
    private fun setItems(block: GroupListBuilder.() -> Unit) {
        val items = GroupListBuilder()
        block(items)
        adapter.update(items.build())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the helper opened in onCreateView; the next view opens a new one.
        ormLiteDatabaseHelper.close()
    }

    companion object {
        @JvmStatic
        fun newInstance() = CloudyPlannerFragment()
    }
}
