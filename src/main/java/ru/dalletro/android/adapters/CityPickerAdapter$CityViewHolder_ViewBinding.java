/*
 * Butter Knife binding that finds the city TextView in a row view and assigns it to the
 * CityViewHolder, then clears that field and its reference to the holder on unbind.
 */
package ru.dalletro.android.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class CityPickerAdapter$CityViewHolder_ViewBinding implements Unbinder {
  private CityPickerAdapter.CityViewHolder target;

  public CityPickerAdapter$CityViewHolder_ViewBinding(CityPickerAdapter.CityViewHolder target,
      View source) {
    this.target = target;

    // Throws with the field name in the message when the id is absent or is not a TextView.
    target.cityTextView = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'cityTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CityPickerAdapter.CityViewHolder target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityTextView = null;
  }
}
