/*
 * Butter Knife binding that finds the five ContactViewHolder views by id in a row view and assigns
 * them to the holder's fields. unbind nulls the same five fields and drops the holder reference,
 * so a holder can be unbound only once.
 */
package ru.dalletro.android.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class ContactsAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  private ContactsAdapter.ContactViewHolder target;

  public ContactsAdapter$ContactViewHolder_ViewBinding(ContactsAdapter.ContactViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name when its id is missing or the view has a different
    // type, so a row layout must contain all five views.
    target.guestCheckbox = Utils.findRequiredViewAsType(source, R.id.guest_checkbox, "field 'guestCheckbox'", CheckBox.class);
    target.guestContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.guest_container, "field 'guestContainerLinearLayout'", LinearLayout.class);
    target.firstNameTextView = Utils.findRequiredViewAsType(source, R.id.first_name_text_view, "field 'firstNameTextView'", TextView.class);
    target.lastNameTextView = Utils.findRequiredViewAsType(source, R.id.last_name_text_view, "field 'lastNameTextView'", TextView.class);
    target.guestAvatar = Utils.findRequiredViewAsType(source, R.id.guest_avatar, "field 'guestAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContactsAdapter.ContactViewHolder target = this.target;
    // Detects a repeated unbind because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the holder outlives them.
    target.guestCheckbox = null;
    target.guestContainerLinearLayout = null;
    target.firstNameTextView = null;
    target.lastNameTextView = null;
    target.guestAvatar = null;
  }
}
