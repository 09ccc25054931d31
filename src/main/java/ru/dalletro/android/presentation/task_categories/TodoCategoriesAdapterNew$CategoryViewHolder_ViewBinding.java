/*
 * Connects the five view fields of the newer category card holder, including the progress text, to
 * the views with matching ids in its layout, and sets them back to null on unbind. A missing id or
 * a view of the wrong class makes the constructor throw. unbind works once and then throws,
 * because the holder reference is already cleared.
 */
package ru.dalletro.android.presentation.task_categories;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class TodoCategoriesAdapterNew$CategoryViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, whose null check relies on it to detect a second
   * call.
   */
  private TodoCategoriesAdapterNew.CategoryViewHolder target;

  @UiThread
  public TodoCategoriesAdapterNew$CategoryViewHolder_ViewBinding(
      TodoCategoriesAdapterNew.CategoryViewHolder target, View source) {
    this.target = target;

    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'cardLayout'", CardView.class);
    target.categoryImageView = Utils.findRequiredViewAsType(source, R.id.category_image_view, "field 'categoryImageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.category_name_text_view, "field 'title'", TextView.class);
    target.progressTextView = Utils.findRequiredViewAsType(source, R.id.progress_text_view, "field 'progressTextView'", TextView.class);
    target.lockImage = Utils.findRequiredViewAsType(source, R.id.lock_image, "field 'lockImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoCategoriesAdapterNew.CategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so that any later unbind throws instead of repeating the work.
    this.target = null;

    target.cardLayout = null;
    target.categoryImageView = null;
    target.title = null;
    target.progressTextView = null;
    target.lockImage = null;
  }
}
