/*
 * Binds the quiz screen's toolbar into QuizActivity and clears it on unbind. Construction throws
 * if the layout lacks a Toolbar with that id, and a second unbind throws too.
 */
package ru.dalletro.android.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class QuizActivity_ViewBinding implements Unbinder {
  private QuizActivity target;

  public QuizActivity_ViewBinding(QuizActivity target) {
    // Views are looked up from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public QuizActivity_ViewBinding(QuizActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    QuizActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
