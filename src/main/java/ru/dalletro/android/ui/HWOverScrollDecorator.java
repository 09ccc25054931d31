package ru.dalletro.android.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter;

/**
 * Tells an over-scroll effect whether a RecyclerView is scrolled to its top or its bottom. After
 * disableScrollDown the top is never reported, so only pulling up at the bottom over-scrolls.
 */
public class HWOverScrollDecorator implements IOverScrollDecoratorAdapter {
    private final RecyclerView recyclerView;
    /**
     * Once set it is never cleared for this decorator.
     */
    private boolean scrollDownDisabled;

    public HWOverScrollDecorator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Switches off the over-scroll when dragging down at the top of the list.
     */
    public void disableScrollDown() {
        scrollDownDisabled = true;
    }

    @Override
    public View getView() {
        return recyclerView;
    }

    @Override
    public boolean isInAbsoluteStart() {
        // Direction -1 checks upward scrolling, so false means the list is at its top.
        return !scrollDownDisabled && !recyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean isInAbsoluteEnd() {
        // A list too short to scroll counts as both top and bottom.
        return !recyclerView.canScrollVertically(1);
    }
}
