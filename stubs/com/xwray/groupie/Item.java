// Replacement for Groupie: one row; a Group of exactly one item. Subclasses give the row's layout
// resource, make its ViewHolder and fill it in bind().
package com.xwray.groupie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicLong;

public abstract class Item<VH extends RecyclerView.ViewHolder> implements Group {

    private static final AtomicLong ID_COUNTER = new AtomicLong();

    private final long id = ID_COUNTER.decrementAndGet();

    public Item() {
    }

    /** The layout resource of the row; also the adapter's view type. */
    public abstract int getLayout();

    public abstract void bind(VH viewHolder, int position);

    public abstract VH createViewHolder(View itemView);

    /** A process-unique id unless a subclass supplies its own. */
    public long getId() {
        return id;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item<?> getItem(int position) {
        if (position != 0) {
            throw new IndexOutOfBoundsException("Item has one row, asked for " + position);
        }
        return this;
    }

    /**
     * Dropped here; Groupie's Item keeps it so notifyChanged() can refresh this row.
     */
    @Override
    public void registerGroupDataObserver(GroupDataObserver observer) {
        // A single item never changes its row count.
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver observer) {
    }
}
