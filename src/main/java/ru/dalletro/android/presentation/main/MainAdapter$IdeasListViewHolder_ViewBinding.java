/*
 * Attaches the four image slots of an IdeasListViewHolder, ids idea1 through idea4, to its fields
 * when the holder is constructed, and releases all four in unbind.
 */
package ru.dalletro.android.presentation.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class MainAdapter$IdeasListViewHolder_ViewBinding implements Unbinder {
  private MainAdapter.IdeasListViewHolder target;

  public MainAdapter$IdeasListViewHolder_ViewBinding(MainAdapter.IdeasListViewHolder target,
      View source) {
    this.target = target;

    // idea1 fills imageView, which the holder's bind uses for the first idea, and so on up to
    // idea4 for the fourth, so the id order here sets the order the images appear in.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.idea1, "field 'imageView'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.idea2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.idea3, "field 'imageView3'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.idea4, "field 'imageView4'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainAdapter.IdeasListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    this.target = null;

    target.imageView = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
  }
}
