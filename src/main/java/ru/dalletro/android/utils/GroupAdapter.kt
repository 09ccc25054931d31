/*
 * Extends Groupie's adapter so that code can react when item views attach to or detach from the
 * RecyclerView's window. On attach it notifies two private listener lists in order. On detach it
 * notifies only the second list, passing false.
 */
package ru.dalletro.android.utils

import androidx.recyclerview.widget.RecyclerView

import com.xwray.groupie.kotlinandroidextensions.ViewHolder

class GroupAdapter<T> : com.xwray.groupie.GroupAdapter<ViewHolder>() {

    private val attachListeners =
            mutableListOf<(RecyclerView.ViewHolder) -> Unit>()

    /**
     * The Boolean is true when a view attaches and false when it detaches.
     */
    private val itemOnWindowListeners =
            mutableListOf<(RecyclerView.ViewHolder, isAttached: Boolean) -> Unit>()

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // As on detach, the base handling runs first; attach listeners fire before the window
        // listeners.
        attachListeners.forEach { listener -> listener(holder) }
        itemOnWindowListeners.forEach { listener -> listener(holder, true) }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Listeners in attachListeners get no call on detach.
        itemOnWindowListeners.forEach { listener -> listener(holder, false) }
    }

}
