/*
 * Fills the task row holder's checkbox, title, foreground layout and priority marker fields from
 * the views with matching ids in the row, and sets them back to null on unbind. The first three
 * are checked against their expected classes, while the marker is taken as a plain View. A missing
 * id makes the constructor throw, and unbind throws if it is called a second time.
 */
package ru.dalletro.android.presentation.tasks;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class TodoAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  private TodoAdapter.TaskViewHolder target;

  @UiThread
  public TodoAdapter$TaskViewHolder_ViewBinding(TodoAdapter.TaskViewHolder target, View source) {
    this.target = target;

    target.statusCheckbox = Utils.findRequiredViewAsType(source, R.id.status_checkbox, "field 'statusCheckbox'", CheckBox.class);
    target.taskName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'taskName'", TextView.class);
    target.todoForeground = Utils.findRequiredViewAsType(source, R.id.todo_foreground, "field 'todoForeground'", LinearLayout.class);
    target.categoryMarker = Utils.findRequiredView(source, R.id.category_marker, "field 'categoryMarker'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoAdapter.TaskViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusCheckbox = null;
    target.taskName = null;
    target.todoForeground = null;
    target.categoryMarker = null;
  }
}
