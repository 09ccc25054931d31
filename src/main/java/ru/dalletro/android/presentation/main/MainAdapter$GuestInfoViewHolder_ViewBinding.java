/*
 * Connects a GuestInfoViewHolder to its row: the constructor finds the info_text and value text
 * views by id and assigns them, and unbind sets both fields back to null.
 */
package ru.dalletro.android.presentation.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class MainAdapter$GuestInfoViewHolder_ViewBinding implements Unbinder {
  private MainAdapter.GuestInfoViewHolder target;

  public MainAdapter$GuestInfoViewHolder_ViewBinding(MainAdapter.GuestInfoViewHolder target,
      View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'headerTitle'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    MainAdapter.GuestInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails the check above.
    this.target = null;

    target.headerTitle = null;
    target.value = null;
  }
}
