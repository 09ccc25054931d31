/*
 * Shows a form for creating or editing a to-do task, filled from a stored task or a blank one, and
 * writes the edits back on save. onCreate picks the task from the fragment arguments. onCreateView
 * copies its fields into views and wires the priority chips, category spinner and date and time
 * pickers. The chip and spinner listeners write into currentTask and selectedCategory as the user
 * acts, and save reads the views back into that same task object, so save and the picker callbacks
 * need the view created first. When a wedding key is set and a user is signed in, save and delete
 * also mirror the change under that wedding's tasks node in Firebase.
 */
package ru.dalletro.android.fragments

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.TimePicker

import androidx.fragment.app.Fragment

import com.google.android.material.chip.ChipGroup
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

import java.text.SimpleDateFormat
import java.util.Calendar

import ru.dalletro.android.R
import ru.dalletro.android.analytics.Analytics
import ru.dalletro.android.analytics.CreateTaskEvent
import ru.dalletro.android.models.todo.TodoTask
import ru.dalletro.android.repositories.TaskRepository
import ru.dalletro.android.ui.FixedTextInputEditText
import ru.dalletro.android.utils.DateTimeUtils
import ru.dalletro.android.utils.Settings

/**
 * Acts as its own date and time listener: the pickers opened from the date and time fields report
 * back to onDateSet and onTimeSet, which write the chosen value into those fields as text.
 */
class EditTaskFragment : Fragment(), DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private lateinit var database: DatabaseReference

    private lateinit var auth: FirebaseAuth

    lateinit var taskRepository: TaskRepository

    lateinit var currentTask: TodoTask

    private var taskId: Long? = null

    lateinit var taskTitleEditText: TextView

    lateinit var taskNotes: TextView

    /**
     * Parallel to categoriesTypes: the spinner shows these names, and the same position indexes
     * the type stored on the task, so both arrays must keep the same order and length.
     */
    lateinit var categoriesNames: List<String>

    lateinit var categoriesTypes: List<String>

    /**
     * Set only by the spinner listener and read by save, so save needs the spinner to have
     * reported a selection first.
     */
    lateinit var selectedCategory: String

    /**
     * Category type passed by the caller, used to preselect the spinner when the task has no type
     * of its own.
     */
    private var taskType: String? = null

    lateinit var adviceTitle: TextView

    lateinit var adviceValue: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        taskRepository = TaskRepository(activity)

        database = FirebaseDatabase.getInstance().reference
        auth = FirebaseAuth.getInstance()

        // A missing id or an id of 0 means a new task; newInstance stores a null id as 0, which
        // lands in the else branch.
        if (arguments != null && arguments!!.getLong(TaskDetailedFragment.EXTRA_ID) > 0) {
            taskId = arguments!!.getLong(TaskDetailedFragment.EXTRA_ID)
            currentTask = taskRepository.getTaskById(taskId ?: 0)
        } else {
            currentTask = TodoTask()
        }

        if (arguments != null) {
            taskType = arguments!!.getString("type")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_edit_task, container, false)

        taskTitleEditText = rootView.findViewById(R.id.task_title_edit_text)
        taskTitleEditText.text = currentTask.title
        val taskDescEditText: TextView = rootView.findViewById(R.id.task_short_desc_edit_text)

        //chip
        val chip: ChipGroup = rootView.findViewById(R.id.chip)
        // Maps each chip to a priority from 1 to 4, and clearing the selection gives 0. The
        // listener is attached before the initial check below, so that check fires it again with
        // the same value.
        chip.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.easy_chip -> {
                    currentTask.priority = 1
                }
                R.id.light_chip -> {
                    currentTask.priority = 2
                }
                R.id.urgent_chip -> {
                    currentTask.priority = 3
                }
                R.id.serious_chip -> {
                    currentTask.priority = 4
                }
                View.NO_ID -> {
                    currentTask.priority = 0
                }
            }
        }
        // Priority 0, or any value outside 1 to 4, leaves no chip checked.
        when (currentTask.priority) {
            1 -> chip.check(R.id.easy_chip)
            2 -> chip.check(R.id.light_chip)
            3 -> chip.check(R.id.urgent_chip)
            4 -> chip.check(R.id.serious_chip)
        }

        adviceTitle = rootView.findViewById(R.id.advice_title)
        adviceValue = rootView.findViewById(R.id.advice_value)

        // The advice label and value are shown or hidden together, shown only when the task
        // carries advice text.
        if (!TextUtils.isEmpty(currentTask.advice)) {
            adviceTitle.visibility = View.VISIBLE
            adviceValue.visibility = View.VISIBLE
            adviceValue.text = currentTask.advice
        } else {
            adviceTitle.visibility = View.GONE
            adviceValue.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(currentTask.shortDescription)) {
            taskDescEditText.text = currentTask.shortDescription
        }

        taskNotes = rootView.findViewById(R.id.task_notes)
        taskNotes.text = currentTask.taskNotes

        categoriesNames = resources.getStringArray(R.array.task_categories_array).toList()
        categoriesTypes = resources.getStringArray(R.array.todo_categories_type_array).toList()
        val adapter = ArrayAdapter(
                activity,
                android.R.layout.simple_spinner_item,
                categoriesNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val sprCategory: Spinner = rootView.findViewById(R.id.category_spinner)
        sprCategory.adapter = adapter
        sprCategory.prompt = "Категория"
        // The task's own type wins over the type from the arguments; indexOf returns -1 when the
        // value is not in the types array.
        if (!currentTask.type.isNullOrEmpty()) {
            sprCategory.setSelection(categoriesTypes.indexOf(currentTask.type))
        } else {
            sprCategory.setSelection(categoriesTypes.indexOf(taskType))
        }

        sprCategory.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
            ) {
                selectedCategory = categoriesTypes[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        val dateEditText: EditText = rootView.findViewById(R.id.date_edit_text)
        // A stored date or time of 0 means unset and shows as an empty field, matching save, which
        // turns an empty field back into 0.
        dateEditText.setText(if (currentTask.date > 0) DateTimeUtils.getDate(currentTask.date) else "")

        val timeEditText: EditText = rootView.findViewById(R.id.time_edit_text)
        timeEditText.setText(if (currentTask.time > 0) DateTimeUtils.getTime(currentTask.time) else "")

        // The picker opens on focus rather than on click and starts at today's date; the chosen
        // value arrives in onDateSet.
        dateEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val c = Calendar.getInstance()
                val day = c[Calendar.DAY_OF_MONTH]
                val month = c[Calendar.MONTH]
                val year = c[Calendar.YEAR]
                val datePickerDialog = DatePickerDialog(
                        activity,
                        this,
                        year,
                        month,
                        day
                )
                datePickerDialog.show()
            }
        }

        timeEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Unlike the date picker, this one always starts at 14:30 in 24-hour mode, not at
                // the current or stored time.
                val timePickerDialog = TimePickerDialog(
                        activity,
                        this,
                        14,
                        30,
                        true
                )
                timePickerDialog.show()
            }
        }

        return rootView
    }

    /**
     * Without a wedding key the task is only removed locally. With a key but no signed-in user it
     * is also only removed locally, so the remote copy stays.
     */
    fun delete() {
        if (Settings.get().weddingKey.isNullOrEmpty()) {
            taskRepository.deleteTask(currentTask)
        } else {
            auth.currentUser?.let {
                val tasksRef: DatabaseReference =
                        database.child("weddings").child(Settings.get().weddingKey).child("tasks")
                // Uses firebaseId as the child key; a task never synced has no id and no remote node.
                if (!currentTask.firebaseId.isNullOrEmpty()) {
                    tasksRef.child(currentTask.firebaseId).removeValue()
                }
                taskRepository.deleteTask(currentTask)
            } ?: run {
                taskRepository.deleteTask(currentTask)
            }
        }
    }

    /**
     * Marks the task done and stores it through addTask, the same call save uses for both new and
     * edited tasks.
     */
    fun complete() {
        currentTask.setCompleted(true)
        taskRepository.addTask(currentTask)
    }

    fun save() {

        // Reads every field back from the views, so this must run after onCreateView; requireView
        // throws if the view is gone.
        currentTask.title = taskTitleEditText.text.toString()

        val taskDescEditText: FixedTextInputEditText =
                requireView().findViewById(R.id.task_short_desc_edit_text)
        currentTask.shortDescription = taskDescEditText.text.toString()

        val dateEditText: FixedTextInputEditText =
                requireView().findViewById(R.id.date_edit_text)
        // An empty field stores 0; otherwise parseDate turns day.month.year text into the epoch
        // milliseconds of that day's midnight in the default time zone.
        val date = if (TextUtils.isEmpty(dateEditText.text.toString())) {
            0L
        } else {
            parseDate(
                    (requireView().findViewById(R.id.date_edit_text) as FixedTextInputEditText).text.toString()
            )
        }
        currentTask.date = date

        val timeEditText: FixedTextInputEditText =
                requireView().findViewById(R.id.time_edit_text)
        // parseTime yields the time of day on the epoch's first day in the default time zone, so
        // "14:30" in a zone at UTC+3 gives 11.5 hours, 41,400,000 ms.
        val time = if (TextUtils.isEmpty(timeEditText.text.toString())) {
            0L
        } else {
            parseTime(
                    (requireView().findViewById(R.id.time_edit_text) as FixedTextInputEditText).text.toString()
            )
        }
        currentTask.time = time

        // An empty notes field leaves the previous notes untouched instead of clearing them.
        if (!TextUtils.isEmpty(taskNotes.text)) {
            currentTask.taskNotes = taskNotes.text.toString()
        }

        currentTask.type = selectedCategory

        if (Settings.get().weddingKey.isNullOrEmpty()) {
            taskRepository.addTask(currentTask)
        } else {
            auth.currentUser?.let {
                val tasksRef: DatabaseReference =
                        database.child("weddings").child(Settings.get().weddingKey).child("tasks")
                // An already synced task is saved locally, read back by its Firebase id and
                // written over its existing remote node.
                if (!currentTask.firebaseId.isNullOrEmpty()) {
                    taskRepository.addTask(currentTask)
                    val taskSave = taskRepository.getTaskByFbId(currentTask.firebaseId)
                    tasksRef.child(currentTask.firebaseId).setValue(taskSave)
                } else {
                    // push creates a new child key without writing data. The key is set on the
                    // task before addTask so that getTaskByFbId can find the stored row by it.
                    val newTaskRef: DatabaseReference = tasksRef.push()
                    val id = newTaskRef.key
                    currentTask.firebaseId = id
                    taskRepository.addTask(currentTask)
                    val taskSave = taskRepository.getTaskByFbId(id)
                    tasksRef.child(id!!).setValue(taskSave)
                }
            } ?: run {
                taskRepository.addTask(currentTask)
            }
        }

        // The event records the raw date and time text as typed or picked, not the parsed
        // milliseconds.
        Analytics.trackEvent(
                "Создание задач",
                CreateTaskEvent(
                        currentTask.title,
                        currentTask.shortDescription,
                        (requireView().findViewById(R.id.date_edit_text) as FixedTextInputEditText).text.toString(),
                        (requireView().findViewById(R.id.time_edit_text) as FixedTextInputEditText).text.toString(),
                        currentTask.type
                )
        )
    }

    /**
     * Unpadded day and month still parse; text that does not match the pattern at its start makes
     * parse throw ParseException.
     */
    private fun parseDate(date: String): Long {
        val sdf = SimpleDateFormat("dd.MM.yyyy")
        return sdf.parse(date).time
    }

    private fun parseTime(time: String): Long {
        val sdf = SimpleDateFormat("HH:mm")
        return sdf.parse(time).time
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val dateEditText: FixedTextInputEditText =
                requireView().findViewById(R.id.date_edit_text)
        // Day and month are written without leading zeros, for example "5.3.2024", and month is
        // shifted from the picker's 0-based value. parseDate parses this form.
        dateEditText.setText(dayOfMonth.toString() + "." + (month + 1) + "." + year)
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        val timeEditText: FixedTextInputEditText =
                requireView().findViewById(R.id.time_edit_text)
        // Minutes are not zero-padded, so 9:05 is written as "9:5". parseTime parses this back as the
        // same time.
        timeEditText.setText(hourOfDay.toString() + ":" + minute.toString())
    }

    companion object {

        /**
         * A null taskId is stored as 0, which onCreate reads as a new task. categoryName goes
         * under "type" to preselect the spinner, while "name" is always empty.
         */
        fun newInstance(taskId: Long?, categoryName: String = "") =
                EditTaskFragment().apply {
                    arguments = Bundle().apply {
                        putLong(TaskDetailedFragment.EXTRA_ID, taskId ?: 0)
                        putString("name", "")
                        putString("type", categoryName)
                    }
                }
    }
}
