package ru.dalletro.android.presentation.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one list row; adapters call bind with the row's model each time the row is shown.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Called again with a different item when the row is reused, so it must set every view it
     * uses.
     */
    public abstract void bind(T item);
}
