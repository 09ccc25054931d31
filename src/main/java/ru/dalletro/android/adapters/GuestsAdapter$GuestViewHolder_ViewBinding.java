/*
 * Connects a GuestsAdapter.GuestViewHolder to the views inside one inflated guest row, and later
 * releases them. The constructor runs first. It finds each of the ten views in the source layout
 * by resource id and stores it in the matching holder field, which GuestsAdapter then writes to
 * when binding. unbind is the final step and runs once; after it the holder's fields are null and
 * the binding no longer refers to the holder.
 */
package ru.dalletro.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class GuestsAdapter$GuestViewHolder_ViewBinding implements Unbinder {
  private GuestsAdapter.GuestViewHolder target;

  /**
   * Every lookup here is required. ButterKnife's Utils.findRequiredViewAsType throws when source
   * lacks the id or the view is not of the given class, and its message names the field. A layout
   * missing one of these ids therefore fails as soon as the holder is created.
   */
  public GuestsAdapter$GuestViewHolder_ViewBinding(GuestsAdapter.GuestViewHolder target, View source) {
    this.target = target;

    target.viewBackground = Utils.findRequiredViewAsType(source, R.id.view_background, "field 'viewBackground'", RelativeLayout.class);
    target.guestContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.guest_container, "field 'guestContainerLinearLayout'", LinearLayout.class);
    target.firstNameTextView = Utils.findRequiredViewAsType(source, R.id.first_name_text_view, "field 'firstNameTextView'", TextView.class);
    target.guestAvatar = Utils.findRequiredViewAsType(source, R.id.guest_avatar, "field 'guestAvatar'", ImageView.class);
    target.guestCardContainer = Utils.findRequiredViewAsType(source, R.id.guest_card_container, "field 'guestCardContainer'", LinearLayout.class);
    target.guestsNumberTextView = Utils.findRequiredViewAsType(source, R.id.guests_number_text_view, "field 'guestsNumberTextView'", TextView.class);
    target.homeIcon = Utils.findRequiredViewAsType(source, R.id.home, "field 'homeIcon'", ImageView.class);
    target.babyIcon = Utils.findRequiredViewAsType(source, R.id.baby, "field 'babyIcon'", ImageView.class);
    target.carIcon = Utils.findRequiredViewAsType(source, R.id.car, "field 'carIcon'", ImageView.class);
    target.confirmedIcon = Utils.findRequiredViewAsType(source, R.id.confirmed, "field 'confirmedIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuestsAdapter.GuestViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind call stops at this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBackground = null;
    target.guestContainerLinearLayout = null;
    target.firstNameTextView = null;
    target.guestAvatar = null;
    target.guestCardContainer = null;
    target.guestsNumberTextView = null;
    target.homeIcon = null;
    target.babyIcon = null;
    target.carIcon = null;
    target.confirmedIcon = null;
  }
}
