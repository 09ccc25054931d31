/*
 * Binds the tutorial page's title and description fields to views found by id, and clears them
 * again on unbind.
 */
package ru.dalletro.android.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;
import ru.dalletro.android.ui.CustomFontTextView;

public class TutorialPageDescriptionFragment_ViewBinding implements Unbinder {
  private TutorialPageDescriptionFragment target;

  /**
   * findRequiredViewAsType fails with an error naming the field if a view is absent or has the
   * wrong type.
   */
  public TutorialPageDescriptionFragment_ViewBinding(TutorialPageDescriptionFragment target,
      View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", CustomFontTextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorialPageDescriptionFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.descriptionTextView = null;
  }
}
