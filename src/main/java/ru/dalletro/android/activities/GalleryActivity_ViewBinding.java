/*
 * Binds the gallery's ViewPager into GalleryActivity and clears the reference on unbind.
 * Construction throws if the layout lacks the pager, and a second unbind throws too.
 */
package ru.dalletro.android.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  public GalleryActivity_ViewBinding(GalleryActivity target) {
    // Lookup starts at the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    this.target = target;

    target.galleryViewPager = Utils.findRequiredViewAsType(source, R.id.gallery_pager, "field 'galleryViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.galleryViewPager = null;
  }
}
