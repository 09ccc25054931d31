/*
 * Binds a HeaderViewHolder's title, more text and clickable container from its row view by id, and
 * nulls all three on unbind.
 */
package ru.dalletro.android.presentation.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class MainAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MainAdapter.HeaderViewHolder target;

  public MainAdapter$HeaderViewHolder_ViewBinding(MainAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerTitle'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    // The container must be a RelativeLayout; a different view type under this id fails the
    // lookup.
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'headerContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainAdapter.HeaderViewHolder target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.more = null;
    target.headerContainer = null;
  }
}
