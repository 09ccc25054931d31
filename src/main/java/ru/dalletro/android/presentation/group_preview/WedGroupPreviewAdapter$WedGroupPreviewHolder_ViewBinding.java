/*
 * Looks up the three views of a group preview holder in its root view, checking that each is
 * present and of the expected type, and stores them in the holder's fields. unbind clears those
 * fields again and may only run once per binding, because it drops the holder reference and a
 * second call then throws.
 */
package ru.dalletro.android.presentation.group_preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class WedGroupPreviewAdapter$WedGroupPreviewHolder_ViewBinding implements Unbinder {
  private WedGroupPreviewAdapter.WedGroupPreviewHolder target;

  public WedGroupPreviewAdapter$WedGroupPreviewHolder_ViewBinding(
      WedGroupPreviewAdapter.WedGroupPreviewHolder target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, the lookup fails with an error that names
    // the quoted field.
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'cardLayout'", CardView.class);
    target.categoryImageView = Utils.findRequiredViewAsType(source, R.id.category_image_view, "field 'categoryImageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.category_name_text_view, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    WedGroupPreviewAdapter.WedGroupPreviewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any repeated unbind fails the
    // check above.
    this.target = null;

    target.cardLayout = null;
    target.categoryImageView = null;
    target.title = null;
  }
}
