package ru.dalletro.android.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

/**
 * Connects a GalleryAdapter.ViewHolder to its single image view by resource id and clears that
 * field again on unbind.
 */
public class GalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryAdapter.ViewHolder target;

  @UiThread
  public GalleryAdapter$ViewHolder_ViewBinding(GalleryAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup is required, so a layout without this id, or with a non-ImageView under it, fails
    // while the holder is being built.
    target.galleryItemImageView = Utils.findRequiredViewAsType(source, R.id.gallery_item_image_view, "field 'galleryItemImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target is set to null before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.galleryItemImageView = null;
  }
}
