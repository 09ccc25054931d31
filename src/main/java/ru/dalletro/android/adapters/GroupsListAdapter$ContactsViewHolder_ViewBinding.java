package ru.dalletro.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

/**
 * Connects a GroupsListAdapter.ContactsViewHolder to five views of its row by resource id and sets
 * those fields back to null on unbind.
 */
public class GroupsListAdapter$ContactsViewHolder_ViewBinding implements Unbinder {
  private GroupsListAdapter.ContactsViewHolder target;

  @UiThread
  public GroupsListAdapter$ContactsViewHolder_ViewBinding(GroupsListAdapter.ContactsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a list_item_contacts layout that lacks one of these ids, or has
    // a view of another type under one, fails while the holder is being built.
    target.contactLayout = Utils.findRequiredViewAsType(source, R.id.contact_layout, "field 'contactLayout'", LinearLayout.class);
    target.contactNameTextView = Utils.findRequiredViewAsType(source, R.id.contact_name_text_view, "field 'contactNameTextView'", TextView.class);
    target.contactImage = Utils.findRequiredViewAsType(source, R.id.contact_image, "field 'contactImage'", ImageView.class);
    target.favoriteFlag = Utils.findRequiredViewAsType(source, R.id.favorite_flag, "field 'favoriteFlag'", ImageView.class);
    target.bookMarkImageView = Utils.findRequiredViewAsType(source, R.id.bookmark_image_view, "field 'bookMarkImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupsListAdapter.ContactsViewHolder target = this.target;
    // Unbind may run only once: the target is cleared before the fields, so a repeated call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactLayout = null;
    target.contactNameTextView = null;
    target.contactImage = null;
    target.favoriteFlag = null;
    target.bookMarkImageView = null;
  }
}
