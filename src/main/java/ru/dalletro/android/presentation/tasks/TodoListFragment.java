package ru.dalletro.android.presentation.tasks;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.dalletro.android.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import ru.dalletro.android.HandyApplication;
import ru.dalletro.android.activities.TaskFlowActivity;
import ru.dalletro.android.adapters.RecyclerItemTouchHelper;
import ru.dalletro.android.adapters.SwipeableItem;
import ru.dalletro.android.analytics.Analytics;
import ru.dalletro.android.analytics.SimpleStringEvent;
import ru.dalletro.android.base.base_fragments.BaseStateFragment;
import ru.dalletro.android.fragments.TaskDetailedFragment;
import ru.dalletro.android.models.todo.TodoTask;
import ru.dalletro.android.models.vo.BaseViewModel;
import ru.dalletro.android.models.vo.TaskViewModel;
import ru.dalletro.android.utils.Settings;

/**
 * Acts as the presenter's view through updateTasks and receives left swipes from the touch helper
 * through onSwiped.
 */
public class TodoListFragment
        extends BaseStateFragment<TodoListPresenter>
        implements
        TodoListView, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    /**
     * Argument keys; newInstance sets only EXTRA_TYPE, so name stays null unless a caller adds
     * EXTRA_NAME itself.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_NAME = "name";

    private DatabaseReference database = null;
    private FirebaseAuth auth = null;
    /**
     * Both stay null when onCreate finds no signed-in user or no wedding key, and onDestroy checks
     * for that before removing the listener.
     */
    private DatabaseReference weddingReference = null;
    private ValueEventListener weddingListener = null;
    /**
     * Reused for every snapshot and cleared at the start of each onDataChange, so it only ever
     * holds the latest remote tasks of this category.
     */
    private List<TodoTask> fetchedTasks = new ArrayList<>();

    @Override
    public TodoListPresenter createPresenter() {
        return HandyApplication.getAppComponent().newTodoListPresenter();
    }

    public static TodoListFragment newInstance(String type) {
        final TodoListFragment fragment = new TodoListFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Filled by ButterKnife in onCreateView and cleared again through the stored unbinder.
     */
    @BindView(R.id.content)
    RecyclerView tasksRecyclerView;
    private TodoAdapter tasksAdapter;
    /**
     * Category key used both to filter remote snapshots and to query the local repository.
     */
    private String type;
    private String name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackEvent("Выбор экрана", new SimpleStringEvent("Задачи"));

        if (getArguments() != null) {
            type = getArguments().getString(EXTRA_TYPE);
            name = getArguments().getString(EXTRA_NAME);
        }

        database = FirebaseDatabase.getInstance().getReference();
        auth = FirebaseAuth.getInstance();

        if (auth.getCurrentUser() != null && !(Settings.get().getWeddingKey().isEmpty())){
            String key = Settings.get().getWeddingKey();
            weddingReference = database.child("weddings").child(key).child("tasks");

            // The listener is removed in onDestroy, so it stops when the fragment goes.
            weddingListener = weddingReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Each onDataChange delivers the whole tasks node, so the list is rebuilt from
                    // scratch and not appended to.
                    fetchedTasks.clear();

                    for (DataSnapshot taskSnap : dataSnapshot.getChildren()) {
                        TodoTask fetchedTask = taskSnap.getValue(TodoTask.class);

                        // Keeps only this fragment's category; with type "man", a snapshot of man,
                        // lady and man tasks leaves two entries.
                        if (type.equals(fetchedTask.getType())){
                            fetchedTasks.add(fetchedTask);
                        }
                    }

                    // When the remote category is empty, the local tasks are left as they are.
                    if (!fetchedTasks.isEmpty()) {
                        List<TodoTask> tasks = getPresenter().taskRepository.getTasksByCategory(type);

                        // All local tasks of the category are deleted before the remote ones are
                        // added, so the category ends up holding exactly the remote set.
                        for (int i = 0; i < tasks.size(); i++) {
                            getPresenter().deleteTask(tasks.get(i));
                        }

                        getPresenter().taskRepository.addTask(fetchedTasks);
                        // Pushes the replaced data to the adapter through the presenter's
                        // updateTasks call.
                        getPresenter().loadTasksByCategory(type);
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        final View rootView = inflater.inflate(R.layout.fragment_todo_list, container, false);
        // The unbinder is kept in the base fragment's field for later release of the bound view.
        unbinder = ButterKnife.bind(this, rootView);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        tasksRecyclerView.setLayoutManager(mLayoutManager);
        tasksRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL));

        // No drag directions, left swipe only; completed swipes arrive in onSwiped.
        final RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(tasksRecyclerView);
        tasksAdapter = new TodoAdapter(new TodoAdapter.TaskClickListener() {

            @Override
            public void onTaskItemClicked(TodoTask task) {
                Intent intent = new Intent(getActivity(), TaskFlowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong(TaskDetailedFragment.Companion.getEXTRA_ID(), task.getId());
                intent.putExtras(bundle);
                // The change screen only opens when the host is TaskFlowActivity; in any other
                // host, a click has no visible effect.
                if (getActivity() instanceof TaskFlowActivity) {
                    ((TaskFlowActivity) getActivity()).selectFab();
                    ((TaskFlowActivity) getActivity()).showChangeTaskFragment(task.getId());
                }
            }

            @Override
            public void onStatusCheckBoxClicked(TodoTask task, boolean isChecked, int position) {
                // The same object is updated, saved through the presenter's addTask and then
                // written remotely, so both stores get the new completed flag.
                task.setCompleted(isChecked);
                getPresenter().onTaskCompleted(task, position);

                DatabaseReference remoteTask = remoteTask(task);
                if (remoteTask != null) {
                    remoteTask.setValue(task);
                }

                // The refresh is posted so that it runs after the current click and layout pass,
                // because RecyclerView throws if it is notified while computing a layout.
                tasksRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        tasksAdapter.notifyItemChanged(position);
                    }
                });
            }
        });
        tasksRecyclerView.setAdapter(tasksAdapter);

        return rootView;
    }

    /**
     * The task's node in the shared wedding, or null when it has none: no signed-in user, no
     * wedding key, or a task never synced (no firebaseId). The path is built at each call, as the
     * user may have signed in or got a wedding key after onCreate.
     */
    private DatabaseReference remoteTask(TodoTask task) {
        if (auth.getCurrentUser() == null || Settings.get().getWeddingKey().isEmpty()
                || TextUtils.isEmpty(task.getFirebaseId())) {
            return null;
        }
        return database.child("weddings")
                .child(Settings.get().getWeddingKey())
                .child("tasks")
                .child(task.getFirebaseId());
    }

    /**
     * Detaching here stops snapshots from reaching the presenter after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        if (weddingReference != null) {
            weddingReference.removeEventListener(weddingListener);
        }
        super.onDestroy();
    }

    /**
     * Reloads from the local repository every time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadTasks();
    }

    public void loadTasks() {
        getPresenter().loadTasksByCategory(type);
    }

    /**
     * Passes the category as the sort argument, which the presenter forwards to the repository's
     * sortTasks.
     */
    public void sortTasks(){
        getPresenter().loadTasksBySort(type);
    }

    @Override
    public void updateTasks(List<BaseViewModel> tasks) {
        tasksAdapter.setTasks(tasks);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // Holders that are not SwipeableItem are ignored, and the item stays in place.
        if (viewHolder instanceof SwipeableItem) {

            // The title is read before the item is removed, because the snackbar text needs it
            // afterwards.
            String titleOfDeletedItem = tasksAdapter.getTask(viewHolder.getAdapterPosition()).getTitle();

            final TodoTask deletedItem = tasksAdapter.getTask(viewHolder.getAdapterPosition());
            // The original index is kept so that undo can put the item back where it was.
            final int deleteIndex = viewHolder.getAdapterPosition();

            DatabaseReference remoteTask = remoteTask(deletedItem);
            if (remoteTask != null) {
                remoteTask.removeValue();

                // The local delete happens in both branches. The remote delete only happens with a
                // wedding key, a signed-in user and a task that has a firebaseId.
                getPresenter().deleteTask(deletedItem);
            } else {
                getPresenter().deleteTask(deletedItem);
            }

            // Removes the row from the adapter only; the repository delete has already been done
            // above.
            tasksAdapter.removeItem(viewHolder.getAdapterPosition());

            // Anchored to the activity's root decor view rather than to this fragment's view.
            final Snackbar snackbar = Snackbar
                    .make(
                            getActivity().getWindow().getDecorView().getRootView(),
                            getString(R.string.task_delete_fragment_delete, titleOfDeletedItem),
                            Snackbar.LENGTH_LONG
                    );
            snackbar.setAction(getString(R.string.canceling), new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The item is restored at the original index and re-added locally. It is
                    // written back remotely under the same Firebase id only if sync is still
                    // possible and it has one.
                    tasksAdapter.restoreItem(new TaskViewModel(deletedItem), deleteIndex);
                    // Re-adds the same task object to the local repository.
                    getPresenter().onTaskAdded(deletedItem);

                    DatabaseReference remoteTask = remoteTask(deletedItem);
                    if (remoteTask != null) {
                        remoteTask.setValue(deletedItem);
                    }
                }

            });
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();
        }
    }


}
