/*
 * Robolectric tests that drive the organizer's task screens through their views and then check
 * both what the list shows and what the TaskRepository holds. Each test switches the default
 * locale to ru-RU and builds a fresh repository before it starts. It then opens a category through
 * openCategory, which goes from the home tab to a TaskFlowActivity. Afterwards it compares
 * titles(), which reads the adapter, with storedTitles() or stored(), which read the repository.
 * The tests cover sorting, ticking, swipe-to-delete with undo, and the editor's create, edit and
 * delete. They also cover taps dropped during a refresh, tasks with and without a remote id after
 * a wedding key is set, and a destroyed list that stops copying the shared wedding's tasks.
 */
package ru.dalletro.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.dalletro.android.UserSteps.idle;
import static ru.dalletro.android.UserSteps.row;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.dalletro.android.R;
import ru.dalletro.android.UserSteps;
import ru.dalletro.android.presentation.organizer.OrganaizerViewPager;
import ru.dalletro.android.fragments.EditTaskFragment;
import ru.dalletro.android.models.todo.TodoTask;
import ru.dalletro.android.presentation.tasks.TodoAdapter;
import ru.dalletro.android.presentation.tasks.TodoListFragment;
import ru.dalletro.android.repositories.TaskRepository;
import ru.dalletro.android.utils.Settings;

/** The task categories of the organizer tab, a category's task list and the task editor over it. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /**
     * Captured when the instance is created, before russianSeed changes it, so restoreLocale can
     * put back the JVM-wide default and later test classes do not inherit ru-RU.
     */
    private final Locale defaultLocale = Locale.getDefault();
    private TaskRepository tasks;

    @Before
    public void russianSeed() {
        // The category names and titles the tests match are Russian; the locale is switched before
        // the repository is constructed.
        Locale.setDefault(new Locale("ru", "RU"));
        tasks = new TaskRepository(RuntimeEnvironment.getApplication());
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void categoryOpensItsTasksThatSortTickAndSwipeAwayWithUndo() {
        TodoTask photographer = new TodoTask();
        photographer.setTitle("Забронировать фотографа");
        photographer.setType("man");
        photographer.setPriority(3);
        tasks.addTask(photographer);

        // The expected list holds two titles the test never adds, so they come with the category
        // itself; the added priority-3 task comes last before any sort.
        TaskFlowActivity flow = openCategory("Жених").get();
        RecyclerView list = taskList(flow);
        assertEquals(List.of("Выбрать костюм жениха", "Купить обувь жениха", "Забронировать фотографа"), titles(list));

        // After the filter action the priority-3 task moves to the front and the other two keep
        // their relative order.
        flow.getBottomAppBar().getMenu().performIdentifierAction(R.id.filter_app_bar, 0);
        idle();
        assertEquals(List.of("Забронировать фотографа", "Выбрать костюм жениха", "Купить обувь жениха"), titles(list));

        row(list, "Купить обувь жениха").findViewById(R.id.status_checkbox).performClick();
        idle();
        // Ticking one checkbox must be stored, not only drawn: the repository counts exactly one
        // done task in "man".
        assertEquals(1, tasks.getDoneTaskCountByCategory("man"));

        // The swipe removes the task from both the adapter and the repository at once, not when
        // the snackbar goes away.
        UserSteps.swipeLeft(list, row(list, "Выбрать костюм жениха"));
        assertFalse(titles(list).contains("Выбрать костюм жениха"));
        assertFalse(storedTitles("man").contains("Выбрать костюм жениха"));

        // The snackbar's action is the undo: the task comes back into its sorted place in the list
        // and back into storage.
        flow.getWindow().getDecorView().findViewById(R.id.snackbar_action).performClick();
        idle();
        assertEquals(List.of("Забронировать фотографа", "Выбрать костюм жениха", "Купить обувь жениха"), titles(list));
        assertTrue(storedTitles("man").contains("Выбрать костюм жениха"));
    }

    @Test
    public void tasksMadeEditedAndDeletedInTheEditorShowInTheListAsItCloses() throws Exception {
        TaskFlowActivity flow = openCategory("Невеста").get();
        RecyclerView list = taskList(flow);

        // The urgent chip is stored as priority 3 and the easy chip as priority 1, which is
        // checked below.
        createTask(flow, "Купить фату", R.id.urgent_chip, "12.6.2027", "15:45");
        assertTrue(titles(list).contains("Купить фату"));
        createTask(flow, "Заказать подвязку", R.id.easy_chip, "1.7.2027", "9:5");
        assertTrue(titles(list).contains("Заказать подвязку"));

        TodoTask veil = stored("lady", "Купить фату");
        assertEquals(3, veil.getPriority());
        // The date is stored as the epoch millis of that day parsed in the default time zone, so
        // "12.6.2027" entered in the picker must equal a parse of "12.06.2027".
        assertEquals(new SimpleDateFormat("dd.MM.yyyy").parse("12.06.2027").getTime(), veil.getDate());
        // The time is stored on its own, as the millis that "HH:mm" parsing yields for 15:45, with
        // no date part.
        assertEquals(new SimpleDateFormat("HH:mm").parse("15:45").getTime(), veil.getTime());
        assertEquals(1, stored("lady", "Заказать подвязку").getPriority());

        // Tapping a row's foreground opens the editor for that existing task; the fab then saves
        // it.
        row(list, "Купить фату").findViewById(R.id.todo_foreground).performClick();
        idle();
        ((EditText) editor(flow).findViewById(R.id.task_title_edit_text)).setText("Купить длинную фату");
        flow.getFab().performClick();
        idle();
        assertTrue(titles(list).contains("Купить длинную фату"));
        assertFalse(titles(list).contains("Купить фату"));
        // The same id under the new title shows that the edit updated the task rather than adding
        // a new one.
        assertEquals(veil.getId(), stored("lady", "Купить длинную фату").getId());

        row(list, "Заказать подвязку").findViewById(R.id.todo_foreground).performClick();
        idle();
        // The delete action on the bottom bar applies to the task open in the editor and removes
        // it from both the list and storage.
        flow.getBottomAppBar().getMenu().performIdentifierAction(R.id.app_bar_delete, 0);
        idle();
        assertFalse(titles(list).contains("Заказать подвязку"));
        assertFalse(storedTitles("lady").contains("Заказать подвязку"));

        // Once the editor has closed, back from the list finishes the whole flow.
        flow.onBackPressed();
        assertTrue(flow.isFinishing());
    }

    @Test
    public void afterJoiningAWeddingTasksTickSwipeAndDeleteWithOrWithoutRemoteIds() {
        // Only this task gets a remote id ("t1"); the category's other tasks have none, so the
        // test exercises both kinds.
        TodoTask boutonniere = new TodoTask();
        boutonniere.setTitle("Заказать бутоньерку");
        boutonniere.setType("man");
        boutonniere.setFirebaseId("t1");
        tasks.addTask(boutonniere);
        ActivityController<TaskFlowActivity> flowController = openCategory("Жених");
        TaskFlowActivity flow = flowController.get();
        RecyclerView list = taskList(flow);
        // The row view is taken before the pause and resume, so the taps below hit the row as it
        // was before the refresh.
        View shoes = row(list, "Купить обувь жениха");

        // Joined a wedding on another screen: tasks stored before that have no remote id.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("groom@mail.example", "secret1");
        Settings.get().setWeddingKey("w1");
        flowController.pause().resume();
        // Taps that land while the list refreshes on return are dropped.
        shoes.findViewById(R.id.todo_foreground).performClick();
        shoes.findViewById(R.id.status_checkbox).performClick();
        idle();
        // Zero done tasks shows that neither the open nor the tick from the dropped taps went
        // through.
        assertEquals(0, tasks.getDoneTaskCountByCategory("man"));

        row(list, "Заказать бутоньерку").findViewById(R.id.status_checkbox).performClick();
        idle();
        // Ticking a task that has a remote id also writes completed = true under
        // weddings/w1/tasks/t1.
        assertEquals(Boolean.TRUE, UserSteps.read("weddings/w1/tasks/t1/completed").getValue(Boolean.class));
        row(list, "Купить обувь жениха").findViewById(R.id.status_checkbox).performClick();
        idle();
        // A task without a remote id can still be ticked after joining: the count reaches 2, the
        // boutonniere plus the shoes.
        assertEquals(2, tasks.getDoneTaskCountByCategory("man"));
        // Swipe, undo, then delete from the editor: a task with no remote id goes through the full
        // path and is finally gone from storage.
        UserSteps.swipeLeft(list, row(list, "Выбрать костюм жениха"));
        flow.getWindow().getDecorView().findViewById(R.id.snackbar_action).performClick();
        idle();
        row(list, "Выбрать костюм жениха").findViewById(R.id.todo_foreground).performClick();
        idle();
        flow.getBottomAppBar().getMenu().performIdentifierAction(R.id.app_bar_delete, 0);
        idle();
        assertFalse(storedTitles("man").contains("Выбрать костюм жениха"));
    }

    @Test
    public void aClosedListNoLongerFollowsTheSharedWedding() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("groom@mail.example", "secret1");
        Settings.get().setWeddingKey("w1");
        // The flow is opened and fully destroyed before the remote write, so any listener it had
        // must already be detached.
        openCategory("Жених").pause().stop().destroy();
        TodoTask remote = new TodoTask();
        remote.setTitle("Из облака");
        remote.setType("man");
        FirebaseDatabase.getInstance().getReference().child("weddings/w1/tasks/r1").setValue(remote);
        idle();
        // The task written under weddings/w1/tasks/r1 after the list was destroyed must not reach
        // the local store.
        assertFalse(storedTitles("man").contains("Из облака"));
    }

    /** Opens the category from the organizer tab; a tap on it while the tab refreshes is dropped. */
    private static ActivityController<TaskFlowActivity> openCategory(String name) {
        // Each call launches its own HomeActivity, so every test starts from the home screen.
        ActivityController<HomeActivity> homeController = UserSteps.launching();
        HomeActivity home = homeController.get();
        UserSteps.openTab(home, R.id.navigation_todo_list);
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The categories list is taken as the root view of the pager's first page.
        RecyclerView categories = (RecyclerView) ((OrganaizerViewPager) pager.getAdapter()).getItem(0).getView();
        // The card is taken before the pause and resume, so the first click lands on it while the
        // tab refreshes.
        View card = row(categories, name).findViewById(R.id.card_layout);
        homeController.pause().resume();
        card.performClick();
        // No activity was started, which proves the tap during the refresh was dropped.
        assertNull(shadowOf(home).getNextStartedActivity());
        // Idling lets the refresh finish; the row is then looked up again, because the old view
        // may have been rebound.
        idle();
        row(categories, name).findViewById(R.id.card_layout).performClick();
        ActivityController<TaskFlowActivity> flow = UserSteps.started(home, TaskFlowActivity.class);
        // The started flow must carry the tapped category's name.
        assertEquals(name, flow.get().getName());
        return flow;
    }

    private static RecyclerView taskList(TaskFlowActivity flow) {
        // Looks the list fragment up by its class-name tag and returns its R.id.content view.
        return ((TodoListFragment) flow.getSupportFragmentManager()
                .findFragmentByTag(TodoListFragment.class.getName())).getView().findViewById(R.id.content);
    }

    private static View editor(TaskFlowActivity flow) {
        // requireView throws if the editor fragment has no view, so the caller fails at once when
        // the editor is not open.
        return flow.getSupportFragmentManager().findFragmentByTag(EditTaskFragment.class.getName()).requireView();
    }

    /** The fab opens the editor; the title is typed, a priority chip and the pickers set; the fab saves. */
    private static void createTask(TaskFlowActivity flow, String title, int chip, String date, String time) {
        flow.getFab().performClick();
        idle();
        View editor = editor(flow);
        ((EditText) editor.findViewById(R.id.task_title_edit_text)).setText(title);
        editor.findViewById(chip).performClick();
        // The date is given as day.month.year, so "12.6.2027" splits into ["12", "6", "2027"] and
        // pickDate receives (2027, 6, 12), year first.
        String[] day = date.split("\\.");
        // Each field gets focus before its picker is answered.
        editor.findViewById(R.id.date_edit_text).requestFocus();
        UserSteps.pickDate(Integer.parseInt(day[2]), Integer.parseInt(day[1]), Integer.parseInt(day[0]));
        // "9:5" splits into ["9", "5"] and becomes pickTime(9, 5).
        String[] clock = time.split(":");
        editor.findViewById(R.id.time_edit_text).requestFocus();
        UserSteps.pickTime(Integer.parseInt(clock[0]), Integer.parseInt(clock[1]));
        // The fields must echo the input exactly, so the editor shows unpadded values such as
        // "12.6.2027" and "9:5".
        assertEquals(date, ((EditText) editor.findViewById(R.id.date_edit_text)).getText().toString());
        assertEquals(time, ((EditText) editor.findViewById(R.id.time_edit_text)).getText().toString());
        flow.getFab().performClick();
        idle();
    }

    private static List<String> titles(RecyclerView list) {
        TodoAdapter adapter = (TodoAdapter) list.getAdapter();
        List<String> titles = new ArrayList<>();
        // Adapter positions for which getTask returns null are skipped, so only rows backed by a
        // task are counted.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getTask(i) != null) {
                titles.add(adapter.getTask(i).getTitle());
            }
        }
        return titles;
    }

    private List<String> storedTitles(String type) {
        List<String> titles = new ArrayList<>();
        // Returns the titles in the repository's own order, so only membership is compared against
        // the list.
        tasks.getTasksByCategory(type).forEach(task -> titles.add(task.getTitle()));
        return titles;
    }

    private TodoTask stored(String type, String title) {
        // findFirst().get() throws NoSuchElementException when no task has the title, failing the
        // test at this lookup.
        return tasks.getTasksByCategory(type).stream().filter(task -> title.equals(task.getTitle())).findFirst().get();
    }
}
