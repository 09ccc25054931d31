/*
 * Handles swipe gestures for RecyclerView rows whose holder implements SwipeableItem, moving only
 * the holder's foreground view instead of the whole row. onSelectedChanged, onChildDraw,
 * onChildDrawOver and clearView each pass that view to ItemTouchHelper's default UI helper.
 * onSwiped reports a finished swipe to the listener, together with the holder's adapter position.
 * These overrides neither move nor draw holders that are not SwipeableItem.
 */
package ru.dalletro.android.adapters;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {
    private RecyclerItemTouchHelperListener listener;

    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When an interaction ends, ItemTouchHelper passes a null holder, so nothing is selected.
        // The superclass method is not called here.
        if (viewHolder != null) {
            if (viewHolder instanceof SwipeableItem) {
                final View foregroundView = ((SwipeableItem) viewHolder).getForegroundView();
                getDefaultUIUtil().onSelected(foregroundView);
            }
        }
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (viewHolder instanceof SwipeableItem) {
            final View foregroundView = ((SwipeableItem) viewHolder).getForegroundView();
            getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof SwipeableItem) {
            final View foregroundView = ((SwipeableItem) viewHolder).getForegroundView();
            getDefaultUIUtil().clearView(foregroundView);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (viewHolder instanceof SwipeableItem) {
            final View foregroundView = ((SwipeableItem) viewHolder).getForegroundView();
            getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Reports every drag as accepted without reordering any data. Drags only start if the
        // dragDirs passed to the constructor are non-zero.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read at swipe time and can be RecyclerView.NO_POSITION while an update
        // is pending, so the listener has to check it before indexing its data.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
