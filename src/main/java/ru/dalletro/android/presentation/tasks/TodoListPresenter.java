package ru.dalletro.android.presentation.tasks;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.dalletro.android.base.base_presenters.BaseStatePresenter;
import ru.dalletro.android.models.todo.TodoTask;
import ru.dalletro.android.models.vo.BaseViewModel;
import ru.dalletro.android.models.vo.TaskViewModel;
import ru.dalletro.android.models.vo.main_fragment.HeaderViewModel;
import ru.dalletro.android.repositories.TaskRepository;

public class TodoListPresenter extends BaseStatePresenter<TodoListView> {

    @Inject
    TaskRepository taskRepository;

    @Inject
    public TodoListPresenter() {
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRetry() {
    }


    /**
     * Each load method builds a fresh list of view models and hands it to the view in one
     * updateTasks call.
     */
    public void loadTasks() {
        getView().updateTasks(createViewModels(getAllTasks()));
    }

    public void loadTasksByCategory(String category) {
        getView().updateTasks(createViewModels(getTasksByCategory(category)));
    }

    private List<TodoTask> getAllTasks(){
        return taskRepository.getAllTasks();
    }

    private List<TodoTask> getTasksByCategory(String category){
        return taskRepository.getTasksByCategory(category);
    }

    public void loadTasksBySort(String sort) {
        getView().updateTasks(createViewModels(sortTasks(sort)));
    }

    private List<TodoTask> sortTasks(String category) {
        return taskRepository.sortTasks(category);
    }

    /**
     * Saving is done through addTask; position is not used.
     */
    public void onTaskCompleted(TodoTask task, int position) {

        taskRepository.addTask(task);

    }

    public void onTaskAdded(TodoTask task) {
        taskRepository.addTask(task);
    }

    /**
     * Indexes into all tasks, not into a category-filtered list.
     */
    public TodoTask getTask(int position) {
        return taskRepository.getAllTasks().get(position);
    }

    public void deleteTask(TodoTask task) {
        taskRepository.deleteTask(task);
    }

    /**
     * A header is inserted after a task only when the next task's type differs, and it is labelled
     * with the next task's type; the first task gets no header. For types man, man, lady the
     * result is task, task, the lady header, task.
     */
    private List<BaseViewModel> createViewModels(List<TodoTask> tasks) {
        final List<BaseViewModel> result = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            result.add(new TaskViewModel(tasks.get(i)));
            if(((i + 1) < tasks.size()) && !(tasks.get(i + 1).getType().equals(tasks.get(i).getType()))){
                HeaderViewModel headerViewModel = new
                        HeaderViewModel(resolveHeaderByType(tasks.get(i + 1).getType()));
                result.add(headerViewModel);
            }
        }
        return result;
    }

    /**
     * "general" and "before" share the same label; any other or unknown type falls back to the
     * last label.
     */
    private String resolveHeaderByType(String type) {
        if (type.equals("accessory")){
            return "Аксессуары";
        } else if (type.equals("man")){
            return "Образ жениха";
        } else if (type.equals("lady")){
            return "Образ невесты";
        } else if (type.equals("general")){
            return "Общее";
        } else if (type.equals("before")) {
            return "Общее";
        } else {
            return "Прочее";
        }
    }

}
