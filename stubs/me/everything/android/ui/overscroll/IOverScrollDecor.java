// Replacement for overscroll-decor: an over-scroll effect attached to a view.
package me.everything.android.ui.overscroll;

import android.view.View;

/**
 * No detach(), getCurrentState() or update listener here, unlike the library's interface.
 */
public interface IOverScrollDecor {

    View getView();

    void setOverScrollStateListener(IOverScrollStateListener listener);
}
