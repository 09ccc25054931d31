/*
 * Checks TaskRepository and CostsRepository against the default data each seeds for the current
 * locale, and the save, update, count, total and delete calls a user's edits go through. Tests
 * change the JVM default locale, so it is restored after each one. Counts taken before a change
 * keep the checks independent of how many seeds exist.
 */
package ru.dalletro.android.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

import ru.dalletro.android.models.cost.Cost;
import ru.dalletro.android.models.todo.TodoTask;
import ru.dalletro.android.utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class TaskAndCostRepositoryTest {

    /**
     * Taken when the test instance is built, before any test changes the locale.
     */
    private final Locale defaultLocale = Locale.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreLocale() {
        // Puts the locale back so that a locale set by one test does not change the seeds of the
        // next.
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void tasksAreSeededFromTheLanguageAssetAndReadPerCategory() {
        Locale.setDefault(new Locale("ru", "RU"));
        List<TodoTask> general = new TaskRepository(context).getTasksByCategory("general");
        // The Russian seeds put two tasks in the general category.
        assertEquals(2, general.size());
        assertEquals("Назначить дату свадьбы", general.get(0).getTitle());
        // A second repository finds the table filled and adds nothing.
        assertEquals(10, new TaskRepository(context).getAllTasks().size());
    }

    @Test
    public void hindiTasksAlsoSwitchTheCurrencyToRupees() {
        Locale.setDefault(new Locale("hi", "IN"));
        List<TodoTask> all = new TaskRepository(context).getAllTasks();
        // The Hindi seeds hold six tasks, and loading them also sets the currency to rupees.
        assertEquals(6, all.size());
        assertEquals("₹", SessionManager.get().getCurrency());
    }

    @Test
    public void taskIsSavedUpdatedCompletedAndDeleted() {
        TaskRepository repository = new TaskRepository(context);
        // The count before the change keeps the check independent of how many tasks are seeded in
        // this category.
        int before = repository.getTaskCountByCategory("man");
        TodoTask task = new TodoTask();
        task.setTitle("Купить запонки");
        task.setType("man");
        task.setPriority(3);
        repository.addTask(task);
        assertEquals(before + 1, repository.getTaskCountByCategory("man"));
        // The new task comes first when the category is sorted.
        assertEquals(task.getTitle(), repository.sortTasks("man").get(0).getTitle());

        TodoTask stored = repository.getTaskById(task.getId());
        stored.setCompleted(true);
        stored.setFirebaseId("fb-1");
        // Passing the stored task back to addTask saves its changes rather than adding a second
        // task.
        repository.addTask(stored);
        // One done task here means none of the seeded tasks in this category is completed.
        assertEquals(1, repository.getDoneTaskCountByCategory("man"));
        assertEquals(stored.getId(), repository.getTaskByFbId("fb-1").getId());
        assertTrue(repository.getAllNotCompletedTasks().stream().noneMatch(t -> t.getId() == stored.getId()));

        repository.deleteTask(stored);
        assertNull(repository.getTaskById(stored.getId()));
        assertEquals(before, repository.getTaskCountByCategory("man"));
    }

    @Test
    public void costsAreSeededSavedTotalledAndDeleted() {
        Locale.setDefault(new Locale("ru", "RU"));
        CostsRepository repository = new CostsRepository(context);
        // The Russian seeds hold twelve costs, two of them in services with a total of 65000.
        assertEquals(12, repository.getCostCount());
        assertEquals(2, repository.getCostByCategory("services").size());
        long servicesTotal = repository.getTotalByType("services");
        assertEquals(65000, servicesTotal);

        Cost cost = new Cost(0, "Кавер-группа", 40000, "services", 10000, 30000, "");
        repository.addCost(cost);
        assertEquals(servicesTotal + 40000, repository.getTotalByType("services"));
        // Only the new cost's 10000 is prepaid, so the seeded services have none.
        assertEquals(10000, repository.getPrepaidByType("services"));

        Cost stored = repository.getCostById(cost.getCostid());
        stored.setValue(50000);
        repository.addCost(stored);
        // The total moves to 65000 + 50000 = 115000, not 155000, so the second addCost replaced
        // the stored value rather than adding a row.
        assertEquals(servicesTotal + 50000, repository.getTotalByType("services"));

        repository.deleteCost(stored);
        // After the delete the count falls back to the twelve seeded costs.
        assertEquals(12, repository.getCostCount());
    }
}
