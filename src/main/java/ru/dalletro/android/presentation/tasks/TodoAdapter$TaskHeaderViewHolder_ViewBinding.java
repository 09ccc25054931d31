/*
 * Connects the header holder's title field to the TextView with id header and sets it back to null
 * on unbind. The constructor throws if that view is missing or is not a TextView, and a second
 * unbind throws because the holder reference is already null.
 */
package ru.dalletro.android.presentation.tasks;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class TodoAdapter$TaskHeaderViewHolder_ViewBinding implements Unbinder {
  private TodoAdapter.TaskHeaderViewHolder target;

  @UiThread
  public TodoAdapter$TaskHeaderViewHolder_ViewBinding(TodoAdapter.TaskHeaderViewHolder target,
      View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoAdapter.TaskHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
  }
}
