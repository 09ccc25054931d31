// Replacement for overscroll-decor: tells an over-scroll effect which view it acts on and whether
// that view's content is scrolled all the way to its start or to its end.
package me.everything.android.ui.overscroll.adapters;

import android.view.View;

public interface IOverScrollDecoratorAdapter {

    View getView();

    /** True when the content cannot scroll further towards its start. */
    boolean isInAbsoluteStart();

    /** True when the content cannot scroll further towards its end. */
    boolean isInAbsoluteEnd();
}
