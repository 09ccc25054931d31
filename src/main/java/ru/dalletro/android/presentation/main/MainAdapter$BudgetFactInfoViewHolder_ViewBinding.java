/*
 * Looks up the two text views of a BudgetFactInfoViewHolder row by id and stores them in the
 * holder, then clears them on unbind so the holder no longer references the row's views.
 */
package ru.dalletro.android.presentation.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class MainAdapter$BudgetFactInfoViewHolder_ViewBinding implements Unbinder {
  private MainAdapter.BudgetFactInfoViewHolder target;

  public MainAdapter$BudgetFactInfoViewHolder_ViewBinding(MainAdapter.BudgetFactInfoViewHolder target,
      View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'headerTitle'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    MainAdapter.BudgetFactInfoViewHolder target = this.target;
    // A second unbind fails here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.value = null;
  }
}
