/*
 * Assigns PhotoGridFragment's photosRecyclerView from the inflated layout when ButterKnife.bind
 * runs; unbind clears it again.
 */
package ru.dalletro.android.fragments.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class PhotoGridFragment_ViewBinding implements Unbinder {
  private PhotoGridFragment target;

  public PhotoGridFragment_ViewBinding(PhotoGridFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a RecyclerView; the string
    // names the field in the error.
    target.photosRecyclerView = Utils.findRequiredViewAsType(source, R.id.photos_recycler_view, "field 'photosRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhotoGridFragment target = this.target;
    // target is nulled below, so unbind works once and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photosRecyclerView = null;
  }
}
