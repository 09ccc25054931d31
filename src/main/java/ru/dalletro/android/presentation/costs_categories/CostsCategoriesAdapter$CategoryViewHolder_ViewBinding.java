/*
 * Connects a category row holder to the views in its inflated layout, and later releases them.
 */
package ru.dalletro.android.presentation.costs_categories;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class CostsCategoriesAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private CostsCategoriesAdapter.CategoryViewHolder target;

  /**
   * Looks up each view by id in source and casts it to the field's type. A missing view or one of
   * the wrong type makes the lookup throw, and the error message names the quoted field.
   */
  public CostsCategoriesAdapter$CategoryViewHolder_ViewBinding(CostsCategoriesAdapter.CategoryViewHolder target,
      View source) {
    this.target = target;

    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'cardLayout'", CardView.class);
    target.categoryImageView = Utils.findRequiredViewAsType(source, R.id.category_image_view, "field 'categoryImageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.category_name_text_view, "field 'title'", TextView.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.total_text_view, "field 'totalTextView'", TextView.class);
    target.prepaidTextView = Utils.findRequiredViewAsType(source, R.id.prepaid_text_view, "field 'prepaidTextView'", TextView.class);
    target.remainTextView = Utils.findRequiredViewAsType(source, R.id.remain_text_view, "field 'remainTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    // Nulling the fields drops the holder's references to the views.
    CostsCategoriesAdapter.CategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardLayout = null;
    target.categoryImageView = null;
    target.title = null;
    target.totalTextView = null;
    target.prepaidTextView = null;
    target.remainTextView = null;
  }
}
