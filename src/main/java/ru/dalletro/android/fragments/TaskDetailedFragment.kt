/*
 * Shows one to-do task loaded from TaskRepository by id, and lets the user mark it completed or
 * open its editor. The id arrives in the arguments bundle built by newInstance. onCreate loads the
 * task. onCreateView binds the views and fills them through updateViews. onResume loads the task
 * again, so changes saved elsewhere appear when the user comes back. The repository and
 * currentTask must be set in onCreate, because onCreateView reads currentTask before anything else
 * touches it.
 */
package ru.dalletro.android.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import ru.dalletro.android.R
import ru.dalletro.android.activities.TaskFlowActivity
import ru.dalletro.android.models.todo.TodoTask
import ru.dalletro.android.repositories.TaskRepository
import ru.dalletro.android.utils.DateTimeUtils

class TaskDetailedFragment : Fragment() {
    private var taskId: Long? = null
    lateinit var taskTitle: TextView
    lateinit var taskShortDesk: TextView
    lateinit var notifyTitle: TextView
    lateinit var whenTitle: TextView
    lateinit var taskNotes: TextView
    lateinit var completeTaskButton : TextView
    lateinit var adviceTitle: TextView
    lateinit var adviceValue: TextView

    lateinit var taskRepository: TaskRepository
    lateinit var currentTask: TodoTask

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // newInstance always stores this key and maps a null id to 0, so taskId ends up 0
            // rather than null whenever arguments exist.
            taskId = arguments!!.getLong(EXTRA_ID)
        }

        taskRepository = TaskRepository(activity)
        // The task is loaded here, before onCreateView, because view setup reads
        // currentTask.isCompleted to choose the button's visibility.
        currentTask = taskRepository.getTaskById(taskId ?: 0)
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // invoked, so the edit action would not appear.
        setHasOptionsMenu(true);
    }

    override fun onResume() {
        super.onResume()
        // The task is reloaded on every resume, so returning from the edit screen shows the saved
        // values. The views used by updateViews already exist here, because onCreateView runs
        // before onResume.
        currentTask = taskRepository.getTaskById(taskId ?: 0)
        updateViews()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_location, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The edit action passes the same id to the host. The cast throws if the host activity is
        // not a TaskFlowActivity.
        if (item.itemId == R.id.action_edit) {
            (activity as TaskFlowActivity).showChangeTaskFragment(taskId)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_task_detailed, container, false)
        taskTitle = v.findViewById(R.id.task_title)
        taskShortDesk = v.findViewById(R.id.task_details_short_desk)
        adviceTitle = v.findViewById(R.id.advice_title)
        adviceValue = v.findViewById(R.id.advice_value)
        completeTaskButton = v.findViewById(R.id.complete_task_button)
        // The button's visibility is decided only when the view is built; updateViews does not
        // change it.
        if(currentTask.isCompleted) {
            completeTaskButton.visibility = View.GONE
        } else {
            completeTaskButton.visibility = View.VISIBLE
        }
        completeTaskButton.setOnClickListener {
            // The flag is set on the in-memory task, which is then handed to addTask to be stored,
            // and the screen closes as if Back had been pressed.
            currentTask.isCompleted = true
            taskRepository.addTask(currentTask)
            activity?.onBackPressed()
        }
        notifyTitle = v.findViewById(R.id.date_title)
        whenTitle = v.findViewById(R.id.date_value)
        taskNotes = v.findViewById(R.id.task_notes)
        updateViews()
        return v
    }

    private fun updateViews() {
        taskTitle.text = currentTask.title
        // An empty short description clears the text the view already shows.
        if(!TextUtils.isEmpty(currentTask.shortDescription)) {
            taskShortDesk.text = currentTask.shortDescription
        } else {
            taskShortDesk.text = ""
        }
        taskNotes.text = currentTask.taskNotes

        // The advice label and value are shown or hidden together, so a label never appears
        // without a value.
        if(!TextUtils.isEmpty(currentTask.advice)) {
            adviceTitle.visibility = View.VISIBLE
            adviceValue.visibility = View.VISIBLE
            adviceValue.text = currentTask.advice
        } else {
            adviceTitle.visibility = View.GONE
            adviceValue.visibility = View.GONE
        }

        // With date>0 and time>0 both parts go through date_formatter. With date>0 and time 0 only
        // the date is shown. With date 0 the row is hidden even if a time is set.
        if(currentTask.date > 0 && currentTask.time > 0) {
            updateVisibility(true)
            whenTitle.text = context?.getString(
                R.string.date_formatter,
                DateTimeUtils.getDate(currentTask.date),
                DateTimeUtils.getTime(currentTask.time))
        } else if(currentTask.date > 0) {
            updateVisibility(true)
            whenTitle.text = DateTimeUtils.getDate(currentTask.date)
        } else {
            updateVisibility(false)
        }
    }

    private fun updateVisibility(isVisible: Boolean) {
        if(isVisible) {
            notifyTitle.visibility = View.VISIBLE
            whenTitle.visibility = View.VISIBLE
        } else {
            notifyTitle.visibility = View.GONE
            whenTitle.visibility = View.GONE
        }
    }

    companion object {
        val EXTRA_ID = "taskId"

        fun newInstance(taskId: Long?): TaskDetailedFragment {
            val fragment = TaskDetailedFragment()
            val args = Bundle()
            // A null id is written as 0 so the key is always present for onCreate.
            args.putLong(EXTRA_ID, taskId?:0)
            fragment.arguments = args
            return fragment
        }
    }
}
