/*
 * ButterKnife-generated binding that looks up BasePresenterActivity's four views by id and assigns
 * them to its fields, then clears them all in unbind. The one-argument constructor searches the
 * activity window's decor view.
 */
package ru.dalletro.android.base.base_activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class BasePresenterActivity_ViewBinding implements Unbinder {
  private BasePresenterActivity target;

  @UiThread
  public BasePresenterActivity_ViewBinding(BasePresenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePresenterActivity_ViewBinding(BasePresenterActivity target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException, naming the field, if the layout has no view
    // with this id.
    target.progress = Utils.findRequiredView(source, R.id.loading, "field 'progress'");
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyMessage'", TextView.class);
    target.errorMessageOnRetry = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'errorMessageOnRetry'", TextView.class);
    // The retry button is optional, so retryButton stays null when the layout lacks button_retry.
    target.retryButton = Utils.findOptionalViewAsType(source, R.id.button_retry, "field 'retryButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePresenterActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.emptyMessage = null;
    target.errorMessageOnRetry = null;
    target.retryButton = null;
  }
}
