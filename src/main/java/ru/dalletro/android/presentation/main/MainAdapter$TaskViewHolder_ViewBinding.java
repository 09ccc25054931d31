/*
 * Finds a TaskViewHolder's status checkbox, task title and foreground layout by id and stores them
 * in the holder; unbind clears them again.
 */
package ru.dalletro.android.presentation.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class MainAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  private MainAdapter.TaskViewHolder target;

  public MainAdapter$TaskViewHolder_ViewBinding(MainAdapter.TaskViewHolder target, View source) {
    this.target = target;

    // These run inside ButterKnife.bind, before the holder's constructor goes on, so
    // statusCheckbox is already set when the constructor attaches its change listener.
    target.statusCheckbox = Utils.findRequiredViewAsType(source, R.id.status_checkbox, "field 'statusCheckbox'", CheckBox.class);
    target.taskName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'taskName'", TextView.class);
    target.todoForeground = Utils.findRequiredViewAsType(source, R.id.todo_foreground, "field 'todoForeground'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainAdapter.TaskViewHolder target = this.target;
    // Only the first call clears the fields; calling unbind again after target was cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusCheckbox = null;
    target.taskName = null;
    target.todoForeground = null;
  }
}
