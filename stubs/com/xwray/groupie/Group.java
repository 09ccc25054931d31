// Replacement for Groupie: a run of rows in a GroupAdapter. A Group that changes how many rows it
// shows tells its registered observers (the adapter, or an enclosing group).
package com.xwray.groupie;

/**
 * Groupie's Group also declares getPosition(Item); this one does not.
 */
public interface Group {

    int getItemCount();

    Item<?> getItem(int position);

    void registerGroupDataObserver(GroupDataObserver observer);

    void unregisterGroupDataObserver(GroupDataObserver observer);
}
