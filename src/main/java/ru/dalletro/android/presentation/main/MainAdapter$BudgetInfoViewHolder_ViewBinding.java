/*
 * Fills a BudgetInfoViewHolder's title and value text views from the row view by id, and on unbind
 * drops those references from the holder.
 */
package ru.dalletro.android.presentation.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class MainAdapter$BudgetInfoViewHolder_ViewBinding implements Unbinder {
  private MainAdapter.BudgetInfoViewHolder target;

  public MainAdapter$BudgetInfoViewHolder_ViewBinding(MainAdapter.BudgetInfoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the row lacks a view with this id or that view is not a
    // TextView.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'headerTitle'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    MainAdapter.BudgetInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.value = null;
  }
}
