package ru.dalletro.android.models.vo;

import ru.dalletro.android.models.todo.TodoTask;

public class TaskViewModel extends BaseViewModel {

    private final TodoTask task;

    public TaskViewModel(TodoTask task) {
        super(TaskViewTypes.TASK);
        this.task = task;
    }

    public TodoTask getTask() {
        return task;
    }

    /**
     * The exact-class check means a subclass instance never equals a plain TaskViewModel, even
     * with an equal task.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TaskViewModel that = (TaskViewModel) o;

        // Null-safe: two wrappers with null tasks are equal, and a null task never equals a
        // non-null one.
        return task != null ? task.equals(that.task) : that.task == null;
    }

    /**
     * Uses the task's hash, or 0 for null, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return task != null ? task.hashCode() : 0;
    }
}
