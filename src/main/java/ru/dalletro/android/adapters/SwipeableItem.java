/*
 * Marks a row holder whose foreground view RecyclerItemTouchHelper moves during a swipe.
 */
package ru.dalletro.android.adapters;

import android.view.View;

public interface SwipeableItem {
    public View getForegroundView();
}
