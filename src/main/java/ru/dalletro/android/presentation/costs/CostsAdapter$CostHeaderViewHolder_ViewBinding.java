/*
 * Sets the header holder's title field to the view with id header, and unbind clears that field so
 * the holder no longer refers to the view.
 */
package ru.dalletro.android.presentation.costs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class CostsAdapter$CostHeaderViewHolder_ViewBinding implements Unbinder {
  private CostsAdapter.CostHeaderViewHolder target;

  public CostsAdapter$CostHeaderViewHolder_ViewBinding(CostsAdapter.CostHeaderViewHolder target,
      View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CostsAdapter.CostHeaderViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
  }
}
