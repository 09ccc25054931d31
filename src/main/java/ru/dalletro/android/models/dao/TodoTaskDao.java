package ru.dalletro.android.models.dao;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import ru.dalletro.android.models.todo.TodoTask;

public class TodoTaskDao extends BaseDao<TodoTask, Integer> {

    public TodoTaskDao(ConnectionSource connectionSource, Class<TodoTask> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<TodoTask> getAllTasks() throws SQLException {
        QueryBuilder<TodoTask, Integer> queryBuilder = queryBuilder();
        PreparedQuery<TodoTask> query = queryBuilder.prepare();
        return query(query);
    }

    /**
     * The category argument is compared with the type column, not with a column named category; a
     * value that no task uses gives an empty list.
     */
    public List<TodoTask> getTasksByCategory(String category) throws SQLException {
        QueryBuilder<TodoTask, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq("type", category);
        PreparedQuery<TodoTask> query = queryBuilder.prepare();
        return query(query);
    }

    /**
     * No sorting happens in memory: the database orders the category's rows by priority descending
     * (orderBy with false). A task with priority 3 therefore comes before one with priority 1, and
     * rows with equal priority come in no guaranteed order.
     */
    public List<TodoTask> sortTasksByPriority(String category) throws SQLException {
        QueryBuilder<TodoTask, Integer> queryBuilder = queryBuilder();
        queryBuilder.orderBy("priority", false).where()
            .eq("type", category);
        PreparedQuery<TodoTask> query = queryBuilder.prepare();
        return query(query);
    }

    public TodoTask getTaskById(long id) throws SQLException {
        QueryBuilder<TodoTask, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq("id", id);
        return queryBuilder.queryForFirst();
    }

    /**
     * Returns null when no task has this firebase_id.
     */
    public TodoTask getTaskByFbId(String firebaseId) throws SQLException {
        QueryBuilder<TodoTask, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq("firebase_id", firebaseId);
        return queryBuilder.queryForFirst();
    }

}
