package ru.dalletro.android.presentation.tasks;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import ru.dalletro.android.models.todo.TodoTask;
import ru.dalletro.android.utils.AssetReader;

/**
 * Reads the task list from a JSON asset.
 */
public class LocalTaskRepository {

    public static List<TodoTask> getAllTasks(Context context) {

        Gson gson = new Gson();
        Type listType = new TypeToken<List<TodoTask>>() {
        }.getType();

        // Gson returns null for empty JSON input, so callers may receive null.
        return gson.fromJson(AssetReader.getTasksJson(context), listType);
    }
}
