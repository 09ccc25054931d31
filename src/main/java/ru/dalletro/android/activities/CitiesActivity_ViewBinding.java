/*
 * Binds two views of the cities screen into the activity's fields and clears them on unbind, which
 * may run only once.
 */
package ru.dalletro.android.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class CitiesActivity_ViewBinding implements Unbinder {
  private CitiesActivity target;

  public CitiesActivity_ViewBinding(CitiesActivity target) {
    // With no root view given, the lookup searches the whole window from its decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CitiesActivity_ViewBinding(CitiesActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has a different type, so the layout must contain both
    // views.
    target.currentCityValue = Utils.findRequiredViewAsType(source, R.id.current_city_value, "field 'currentCityValue'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CitiesActivity target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentCityValue = null;
    target.toolbar = null;
  }
}
