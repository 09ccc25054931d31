/*
 * Looks up the fragment's RecyclerView by R.id.content in the inflated view and clears that
 * reference again on unbind.
 */
package ru.dalletro.android.presentation.tasks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class TodoListFragment_ViewBinding implements Unbinder {
  private TodoListFragment target;

  public TodoListFragment_ViewBinding(TodoListFragment target, View source) {
    this.target = target;

    target.tasksRecyclerView = Utils.findRequiredViewAsType(source, R.id.content, "field 'tasksRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TodoListFragment target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tasksRecyclerView = null;
  }
}
