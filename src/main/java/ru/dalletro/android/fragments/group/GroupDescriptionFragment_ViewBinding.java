/*
 * Assigns GroupDescriptionFragment's groupDescriptionTextView from the inflated layout when
 * ButterKnife.bind runs; unbind sets it back to null.
 */
package ru.dalletro.android.fragments.group;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class GroupDescriptionFragment_ViewBinding implements Unbinder {
  private GroupDescriptionFragment target;

  public GroupDescriptionFragment_ViewBinding(GroupDescriptionFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a TextView; the string
    // names the field in that error.
    target.groupDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.group_description_text_view_id, "field 'groupDescriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupDescriptionFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupDescriptionTextView = null;
  }
}
