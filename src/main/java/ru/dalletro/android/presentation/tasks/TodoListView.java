/*
 * Contract through which the presenter hands a built list of task and header view models to the
 * screen.
 */
package ru.dalletro.android.presentation.tasks;

import java.util.List;

import ru.dalletro.android.base.base_view.BaseStateView;
import ru.dalletro.android.models.vo.BaseViewModel;

public interface TodoListView extends BaseStateView {
    void updateTasks(List<BaseViewModel> tasks);
}
