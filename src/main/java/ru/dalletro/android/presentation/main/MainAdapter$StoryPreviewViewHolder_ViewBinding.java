/*
 * Binds a StoryPreviewViewHolder's four image and description pairs, idea1 with description1
 * through idea4 with description4, to its fields, and on unbind clears all eight so the holder
 * drops its views.
 */
package ru.dalletro.android.presentation.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class MainAdapter$StoryPreviewViewHolder_ViewBinding implements Unbinder {
  private MainAdapter.StoryPreviewViewHolder target;

  public MainAdapter$StoryPreviewViewHolder_ViewBinding(MainAdapter.StoryPreviewViewHolder target,
      View source) {
    this.target = target;

    // The lookups run in pairs, one image and its description per slot; the holder's bind treats
    // imageView with desc1 as slot one, so image and text ids moved out of step would show one
    // story's name under another story's image.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.idea1, "field 'imageView'", ImageView.class);
    target.desc1 = Utils.findRequiredViewAsType(source, R.id.description1, "field 'desc1'", TextView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.idea2, "field 'imageView2'", ImageView.class);
    target.desc2 = Utils.findRequiredViewAsType(source, R.id.description2, "field 'desc2'", TextView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.idea3, "field 'imageView3'", ImageView.class);
    target.desc3 = Utils.findRequiredViewAsType(source, R.id.description3, "field 'desc3'", TextView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.idea4, "field 'imageView4'", ImageView.class);
    target.desc4 = Utils.findRequiredViewAsType(source, R.id.description4, "field 'desc4'", TextView.class);
  }

  @Override
  public void unbind() {
    MainAdapter.StoryPreviewViewHolder target = this.target;
    // Throws on a repeated unbind, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.desc1 = null;
    target.imageView2 = null;
    target.desc2 = null;
    target.imageView3 = null;
    target.desc3 = null;
    target.imageView4 = null;
    target.desc4 = null;
  }
}
