/*
 * Connects a FeedAdapter.ContactsViewHolder to the views of its row and later disconnects them.
 * The constructor looks up four views by resource id and assigns them to the holder's fields, and
 * unbind sets those same fields back to null.
 */
package ru.dalletro.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class FeedAdapter$ContactsViewHolder_ViewBinding implements Unbinder {
  private FeedAdapter.ContactsViewHolder target;

  @UiThread
  public FeedAdapter$ContactsViewHolder_ViewBinding(FeedAdapter.ContactsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a row layout without one of these ids, or with a view of another
    // type under that id, fails here while the holder is being built.
    target.feedItemImageView = Utils.findRequiredViewAsType(source, R.id.feed_item_image_view, "field 'feedItemImageView'", ImageView.class);
    target.bookmark = Utils.findRequiredViewAsType(source, R.id.bookmark_image_view, "field 'bookmark'", ImageView.class);
    target.addedToBookMarkText = Utils.findRequiredViewAsType(source, R.id.added_to_bookmark_text, "field 'addedToBookMarkText'", TextView.class);
    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedAdapter.ContactsViewHolder target = this.target;
    // Unbind works only once: the target is cleared before the fields, so a second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedItemImageView = null;
    target.bookmark = null;
    target.addedToBookMarkText = null;
    target.contentTitle = null;
  }
}
