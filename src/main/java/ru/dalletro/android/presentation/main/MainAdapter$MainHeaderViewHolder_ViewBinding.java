/*
 * Wires a MainHeaderViewHolder to its row: names, counter, image and change_names are found by id
 * and stored in headerTitle, dateTitle, mainImage and changeName, and unbind clears all four.
 */
package ru.dalletro.android.presentation.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class MainAdapter$MainHeaderViewHolder_ViewBinding implements Unbinder {
  private MainAdapter.MainHeaderViewHolder target;

  public MainAdapter$MainHeaderViewHolder_ViewBinding(MainAdapter.MainHeaderViewHolder target,
      View source) {
    this.target = target;

    // Field and id names differ: headerTitle is the names view and dateTitle the counter view,
    // matching the holder's @BindView ids.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.names, "field 'headerTitle'", TextView.class);
    target.dateTitle = Utils.findRequiredViewAsType(source, R.id.counter, "field 'dateTitle'", TextView.class);
    target.mainImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mainImage'", ImageView.class);
    target.changeName = Utils.findRequiredViewAsType(source, R.id.change_names, "field 'changeName'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainAdapter.MainHeaderViewHolder target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.dateTitle = null;
    target.mainImage = null;
    target.changeName = null;
  }
}
