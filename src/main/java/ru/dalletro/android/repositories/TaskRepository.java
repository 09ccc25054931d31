/*
 * Wraps the task DAO of a database helper so callers can save, delete, look up, filter and count
 * tasks without handling SQLException. Every failure is printed and turned into null, 0 or a
 * no-op, depending on the method's return type. The constructor opens its own helper and then
 * seeds the task table from LocalTaskRepository when it holds no rows. All queries after that go
 * through the one DAO that the helper builds on first use and caches.
 */
package ru.dalletro.android.repositories;

import android.content.Context;

import java.sql.SQLException;
import java.util.List;

import ru.dalletro.android.models.todo.TodoTask;
import ru.dalletro.android.presentation.tasks.LocalTaskRepository;
import ru.dalletro.android.repositories.helpers.OrmLiteDatabaseHelper;

public class TaskRepository {

    OrmLiteDatabaseHelper ormLiteDatabaseHelper;
    Context context;

    public TaskRepository(Context context) {
        this.context = context;
        ormLiteDatabaseHelper = new OrmLiteDatabaseHelper(context);
        // This runs after the helper is assigned because getTaskCount reads through it.
        // getTaskCount also returns 0 when its query throws, and that case seeds the table too.
        initTask();
    }

    public void addTask(TodoTask todoTask) {
        try {
            ormLiteDatabaseHelper.getTodoTaskDao().saveOrUpdate(todoTask);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole list goes to the DAO in one call; initTask uses this overload to write the seed
     * tasks.
     */
    public void addTask(List<TodoTask> tasks) {
        try {
            ormLiteDatabaseHelper.getTodoTaskDao().saveOrUpdate(tasks);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteTask(TodoTask todoTask) {
        try {
            ormLiteDatabaseHelper.getTodoTaskDao().delete(todoTask);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null is returned when the query throws, so callers cannot tell a failed lookup apart from
     * whatever the DAO returns for an unknown id.
     */
    public TodoTask getTaskById(long id) {
        try {
            return ormLiteDatabaseHelper.getTodoTaskDao().getTaskById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public TodoTask getTaskByFbId(String id) {
        try {
            return ormLiteDatabaseHelper.getTodoTaskDao().getTaskByFbId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This delegates to the DAO's priority sort for the given category; it gives null on failure,
     * not an empty list.
     */
    public List<TodoTask> sortTasks(String category) {
        try {
            return ormLiteDatabaseHelper.getTodoTaskDao().sortTasksByPriority(category);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<TodoTask> getTasksByCategory(String category) {
        try {
            return ormLiteDatabaseHelper.getTodoTaskDao().getTasksByCategory(category);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<TodoTask> getAllTasks() {
        try {
            return ormLiteDatabaseHelper.getTodoTaskDao().getAllTasks();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<TodoTask> getAllNotCompletedTasks() {
        try {
            // The ORMLite query builder produces WHERE is_completed = false with no category
            // filter, so open tasks of every category are returned.
            return ormLiteDatabaseHelper.getTodoTaskDao().queryBuilder().where().eq("is_completed", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initTask() {
        if (getTaskCount() == 0) {
            addTask(LocalTaskRepository.getAllTasks(context));
        }
    }

    public int getTaskCountByCategory(String category) {
        try {
            // The count comes from loading the category's full list and taking its size.
            return ormLiteDatabaseHelper.getTodoTaskDao().getTasksByCategory(category).size();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getDoneTaskCountByCategory(String category) {
        try {
            // The two conditions are joined with AND, and the category is matched against the
            // "type" column. For example, a category with 5 tasks of which 2 are completed gives 5
            // from getTaskCountByCategory and 2 here.
            return ormLiteDatabaseHelper.getTodoTaskDao().queryBuilder().where().eq("is_completed", true).and().eq("type", category).query().size();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getTaskCount() {
        try {
            // Every row is loaded just to be counted.
            return ormLiteDatabaseHelper.getTodoTaskDao().getAll().size();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
