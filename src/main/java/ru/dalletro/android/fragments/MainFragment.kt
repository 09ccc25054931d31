package ru.dalletro.android.fragments

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat

import ru.dalletro.android.R
import ru.dalletro.android.activities.HomeActivity
import ru.dalletro.android.activities.UserPrefsActivity
import ru.dalletro.android.api.network.wordpress.WordpressApi
import ru.dalletro.android.api.network.wordpress.WordpressApiClient
import ru.dalletro.android.api.network.wordpress.getPostsWithImages
import ru.dalletro.android.models.todo.TodoTask
import ru.dalletro.android.models.vo.BaseViewModel
import ru.dalletro.android.models.vo.BudgetFactInfoViewModel
import ru.dalletro.android.models.vo.BudgetInfoViewModel
import ru.dalletro.android.models.vo.GuestInfoViewModel
import ru.dalletro.android.models.vo.MainHeaderViewModel
import ru.dalletro.android.models.vo.StoryPreviewInfo
import ru.dalletro.android.models.vo.TaskViewModel
import ru.dalletro.android.models.vo.TaskViewTypes
import ru.dalletro.android.models.vo.main_fragment.HeaderViewModel
import ru.dalletro.android.models.vo.main_fragment.IdeaInfoViewModel
import ru.dalletro.android.models.vo.main_fragment.StoryPreviewViewModel
import ru.dalletro.android.presentation.main.MainAdapter
import ru.dalletro.android.repositories.CostsRepository
import ru.dalletro.android.repositories.GuestsRepository
import ru.dalletro.android.repositories.TaskRepository
import ru.dalletro.android.repositories.VkIdeasRepository
import ru.dalletro.android.utils.SessionManager
import ru.dalletro.android.utils.Settings

/**
 * Home tab of HomeActivity: the couple's header, advice stories, the next four open tasks, guest
 * and budget totals and the saved ideas in one list. A section header opens the matching tab or
 * screen.
 */
class MainFragment : Fragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var mainAdapter: MainAdapter
    private lateinit var taskRepository: TaskRepository
    private lateinit var costsRepository: CostsRepository
    private lateinit var guestsRepository: GuestsRepository
    private lateinit var ideasRepository: VkIdeasRepository
    private lateinit var apiService: WordpressApi

    /**
     * Loaded once per view; null until the posts and their images have arrived.
     */
    private var stories: List<StoryPreviewInfo>? = null

    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These repositories are built per fragment from the context; the ideas repository is a
        // shared instance.
        taskRepository = TaskRepository(requireContext())
        costsRepository = CostsRepository(requireContext())
        guestsRepository = GuestsRepository(requireContext())
        ideasRepository = VkIdeasRepository.getInstance(requireContext())
        apiService = WordpressApiClient.getClient().create(WordpressApi::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached here, because the fragment manager adds the returned view itself.
        val view = inflater.inflate(R.layout.fragment_main, container, false)
        recyclerView = view.findViewById(R.id.main_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once per view, not on resume, so coming back from another screen does not fetch
        // again.
        loadStories()
    }

    /**
     * Rows are rebuilt on every resume, so changes made in other screens show up on return.
     */
    override fun onResume() {
        super.onResume()
        showData()
    }

    override fun onDestroyView() {
        // clear, not dispose, keeps the container usable for the subscription of the next view.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    /**
     * A new adapter each time, because setTaskList appends to the adapter's task list.
     */
    private fun showData() {
        // A null task list counts as empty.
        val allTasks = (taskRepository.allTasks ?: listOf<TodoTask>()).map { TaskViewModel(it) }

        mainAdapter = MainAdapter()
        mainAdapter.setMainAdapterListener(adapterListener)
        mainAdapter.setTaskList(allTasks)
        // The first four open tasks are the task rows; the rest wait in the adapter's task list.
        mainAdapter.firstFour = allTasks.filter { !it.task.isCompleted }.take(4).toMutableList()

        // Empty names are dropped, so "A" and "" give "A", and "A" and "B" give "A & B".
        val names = listOf(Settings.get().firstName, Settings.get().secondName).filter { it.isNotEmpty() }
        val rows = mutableListOf<BaseViewModel>(MainHeaderViewModel(names.joinToString(" & "), Settings.get().date))
        // The story row sits at index 1, the same place loadStories inserts it when it arrives
        // later.
        stories?.let { rows.add(StoryPreviewViewModel(it)) }

        rows.add(HeaderViewModel(getString(R.string.my_task_header)))
        // These are the same objects as in firstFour, which lets onStatusCheckBoxClicked find
        // their rows by identity.
        rows.addAll(mainAdapter.firstFour)
        rows.add(BaseViewModel(TaskViewTypes.MAIN_DIVIDER))

        rows.add(HeaderViewModel(getString(R.string.my_guest_header)))
        rows.add(GuestInfoViewModel(getString(R.string.main_guests_total), guestsRepository.total.toString()))
        rows.add(GuestInfoViewModel(getString(R.string.main_guests_confirmed), guestsRepository.confirmedCount.toString()))
        rows.add(BaseViewModel(TaskViewTypes.MAIN_DIVIDER))

        rows.add(HeaderViewModel(getString(R.string.my_budget_header)))
        rows.add(BudgetFactInfoViewModel(getString(R.string.main_budget_planned), formatSum(Settings.get().plannedSum)))
        rows.add(BudgetInfoViewModel(getString(R.string.total_hint), formatSum(costsRepository.total)))
        rows.add(BudgetInfoViewModel(getString(R.string.cost_prepaid_hint), formatSum(costsRepository.prepaidTotal)))
        rows.add(BudgetInfoViewModel(getString(R.string.cost_remain_hint), formatSum(costsRepository.remainTotal)))
        rows.add(BaseViewModel(TaskViewTypes.MAIN_DIVIDER))

        rows.add(HeaderViewModel(getString(R.string.my_idea_favorite)))
        val ideas = ideasRepository.allVkIdeas
        // With no saved ideas the header is shown alone.
        if (!ideas.isNullOrEmpty()) {
            rows.add(IdeaInfoViewModel(ideas))
        }

        mainAdapter.setTasks(rows)
        recyclerView.adapter = mainAdapter
    }

    /**
     * The same grouping as the cost screens: no fractions, then the chosen currency.
     */
    private fun formatSum(sum: Long): String {
        // Groups by threes with the default locale's separator and drops fractions, e.g. 1500000
        // gives "1,500,000" or "1 500 000", then a space and the currency.
        return DecimalFormat("#,###,###").format(sum) + " " + SessionManager.get().currency
    }

    /**
     * Advice posts with their featured images, as in PostsFragment; the story row is put under
     * the header when they arrive. Errors leave the list without stories.
     */
    private fun loadStories() {
        val disposable = apiService.getPostsWithImages()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { posts ->
                    val loaded = posts.map { post ->
                        StoryPreviewInfo(post.title?.rendered, post.url, post.guidDto?.rendered)
                    }
                    // An empty result leaves stories null, so no empty story row is ever shown.
                    if (loaded.isNotEmpty()) {
                        stories = loaded
                        // Before the first showData there is no adapter; that showData then adds
                        // the row from stories.
                        if (this::mainAdapter.isInitialized) mainAdapter.addItem(1, StoryPreviewViewModel(loaded))
                    }
                },
                { }
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Asks for the planned budget; the value shown is passed in and its digits fill the field.
     */
    private fun showPlannedSumDialog(sum: String) {
        val input = EditText(requireContext())
        input.inputType = InputType.TYPE_CLASS_NUMBER
        // Only digits are kept from the formatted text, e.g. "1,500,000" plus the currency gives
        // 1500000.
        input.setText(sum.filter { it.isDigit() })
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.main_budget_planned)
            .setView(input)
            .setPositiveButton(R.string.action_save) { _, _ ->
                val planned = input.text.toString().toLongOrNull()
                if (planned != null) {
                    Settings.get().savePlannedSum(planned)
                    // Rebuilt so that the header row shows the new planned sum.
                    showData()
                }
            }
            .setNegativeButton(R.string.action_cancel, null)
            .show()
    }

    private fun openUserPrefs() {
        startActivity(Intent(activity, UserPrefsActivity::class.java))
    }

    private val adapterListener = object : MainAdapter.MainAdapterClickListener {
        override fun onNamesClicked() {
            openUserPrefs()
        }

        override fun onDateClicked() {
            openUserPrefs()
        }

        override fun onPlannedSumClicked(sum: String) {
            showPlannedSumDialog(sum)
        }

        // The cast is safe: under another activity the click does nothing.
        override fun onHeaderGuestsClicked() {
            (activity as? HomeActivity)?.showGuests()
        }

        override fun onHeaderBudgetClicked() {
            (activity as? HomeActivity)?.showBudget()
        }

        override fun onHeaderTasksClicked() {
            (activity as? HomeActivity)?.showTasks()
        }

        override fun onHeaderIdeasClicked() {
            (activity as? HomeActivity)?.showIdeas()
        }

        /**
         * Binding a row also reports its unchanged state, so only a newly completed task is
         * handled: it is saved and its row is taken by the next open task, or removed when none
         * is left.
         */
        override fun onStatusCheckBoxClicked(task: TodoTask, checkStatus: Boolean, position: Int) {
            if (!checkStatus) return
            taskRepository.addTask(task)
            // Matched by identity, because the rows hold the same TaskViewModel objects as
            // firstFour.
            mainAdapter.firstFour.removeAll { it.task === task }
            val next = mainAdapter.uncompletedTasks.firstOrNull()
            if (next != null) {
                mainAdapter.firstFour.add(next)
                // position is the row of the completed task, so the next task takes its place in
                // the list.
                mainAdapter.replaceItem(position, next)
            } else {
                mainAdapter.removeItem(position)
            }
        }
    }

    companion object {
        fun newInstance() = MainFragment()
    }
}
