/*
 * Connects the five view fields of a category card holder to the views with matching ids in the
 * row layout, and sets them back to null on unbind. The constructor fills every field at once and
 * fails if an id is missing or its view has another class. unbind works only once: a second call
 * finds the holder reference already null and throws.
 */
package ru.dalletro.android.presentation.task_categories;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class TodoCategoriesAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to detect a repeated call.
   */
  private TodoCategoriesAdapter.CategoryViewHolder target;

  @UiThread
  public TodoCategoriesAdapter$CategoryViewHolder_ViewBinding(
      TodoCategoriesAdapter.CategoryViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the error that is thrown when the id is absent or the
    // view is not the requested class.
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'cardLayout'", CardView.class);
    target.categoryImageView = Utils.findRequiredViewAsType(source, R.id.category_image_view, "field 'categoryImageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.category_name_text_view, "field 'title'", TextView.class);
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.circleView, "field 'circleProgressView'", CircleProgressView.class);
    target.lockImage = Utils.findRequiredViewAsType(source, R.id.lock_image, "field 'lockImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoCategoriesAdapter.CategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardLayout = null;
    target.categoryImageView = null;
    target.title = null;
    target.circleProgressView = null;
    target.lockImage = null;
  }
}
