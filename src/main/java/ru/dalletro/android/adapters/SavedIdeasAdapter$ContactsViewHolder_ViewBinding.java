/*
 * Connects a SavedIdeasAdapter.ContactsViewHolder to its image view and bookmark label, and
 * releases both in unbind. unbind clears the target first, so calling it a second time throws.
 */
package ru.dalletro.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class SavedIdeasAdapter$ContactsViewHolder_ViewBinding implements Unbinder {
  private SavedIdeasAdapter.ContactsViewHolder target;

  public SavedIdeasAdapter$ContactsViewHolder_ViewBinding(SavedIdeasAdapter.ContactsViewHolder target,
      View source) {
    // Both lookups are required and throw if the id is absent from source or the view is of the
    // wrong class.
    this.target = target;

    target.feedItemImageView = Utils.findRequiredViewAsType(source, R.id.feed_item_image_view, "field 'feedItemImageView'", ImageView.class);
    target.addedToBookMarkText = Utils.findRequiredViewAsType(source, R.id.added_to_bookmark_text, "field 'addedToBookMarkText'", TextView.class);
  }

  @Override
  public void unbind() {
    SavedIdeasAdapter.ContactsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedItemImageView = null;
    target.addedToBookMarkText = null;
  }
}
